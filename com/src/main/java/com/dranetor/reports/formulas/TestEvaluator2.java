package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * A test class, which can compile and evaluate a formula.  
 */
public class TestEvaluator2 {

	private static boolean succeeded = false;


	/**
     * Receives an inputFile name and optional outputFile name. If the output fileName is not given, it generates the outputFilePath according
     * to the inputFilePath by appending ".out.log" to inputFilePath. Then, reads inputFile, constructs a FormulaService, a TestClient object,
     * and a testFormula object, which is compiled and evaluated. The evaluated result is written to the outputFile.
     * @param args Two input arguments, first receives the inputFile name, 
     * second receives an optional output file name. 
     */
    public static void runEvaluation( final String[] args ) {

    	// Reset at the start so an exception or an early return leaves it false.
    	succeeded = false;

        if (args.length < 1) {
            System.err.println("Expected Arguments: <inputFileName> [<outputFileName>]");
            return;
        }

        try {
            String inFilePath = args[0];
            String outFilePath;
            if (args.length > 1) {
                outFilePath = args[1];
            } else {
                outFilePath = inFilePath + ".out.log";
            }

            File file = new File(inFilePath);
            String fileName = file.getName();
            // This only warns. The file is then still compiled and evaluated as an ordinary
            // formula.
            if( fileName.startsWith("custom") ) {
                System.err.println("Custom Functions cannot be evaluated");
            }
            
            FormulaInfo.Syntax formulaSyntax;
            if( fileName.startsWith("basic") || fileName.startsWith("custombasic") ) {
                formulaSyntax = FormulaInfo.Syntax.basicSyntax;
            }
            else {
                formulaSyntax = FormulaInfo.Syntax.crystalSyntax;                
            }

            BufferedReader in = new BufferedReader(new FileReader(file));
            PrintWriter out =
                new PrintWriter(new BufferedWriter(new FileWriter(new File(outFilePath))));

            String formulaText = "";
            String line = null;
            while ((line = in.readLine()) != null) {
                formulaText = formulaText + line + "\n";
            }
            in.close();
    				
			final TestClient client = new TestClient();
			final FormulaService service = new FormulaService(client);
			client.setFormulaService(service);
			
			// Both compilation and evaluation use an empty context, so no field values are
			// supplied here.
			final FormulaContext context = NullFormulaContext.instance;
			FormulaDefinition testFormula = new TestFormula(service, formulaText, formulaSyntax);
			testFormula.compile(context);
						
			FormulaValue result = testFormula.evaluate(context);
			
			out.println("Evaluated:");
			out.println(result);
			out.close();
			
			// A null result counts as failure here, unlike in TestEvaluator.
			if (result == null) {
				succeeded = false;
			}
			else if (result.getFormulaValueType() == FormulaValueType.bool) {
				succeeded = ((BooleanValue)result).getBoolean();
			}
			else {
				succeeded = true;
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * Returns the flag which tells if running the tests was a success 
     * @return true if the tests were successful, false otherwise.
     */
    public static boolean isSucceeded() {
    	return succeeded;
    }
}
