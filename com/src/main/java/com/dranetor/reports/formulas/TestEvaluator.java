package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.test.TestFunctionsDirectory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 *  Parses, validates, simplifies and evaluates formulas or custom functions read from input files.
 */
public class TestEvaluator {

	/**
	 * Shared by all callers and reset at the start of each run, so it only reflects the latest
	 * run. With two input files, the second file's outcome overwrites the first's.
	 */
	private static boolean succeeded = false;



	/**
     * This method creates a TestClient and FormulaService objects and calls runFiles method. This method can also be used to run the tests.
     * @param args the input file names
     */
    public static void runTests( final String [] args ) {
		final TestClient client = new TestClient();
		final FormulaService service = new FormulaService(client);
		client.setFormulaService(service);
		runFiles(args, client, service);
	}

    
    /**
     * Prints an error message if no arguments were given, otherwise calls evaluateFile method for the first one or two arguments.
     * @param args the input file names
     * @param client the client object
     * @param service the service object 
     */
    public static void runFiles(final String[] args, final TestClient client, final FormulaService service ) {
		succeeded = false;

		if (args.length < 1) {
			System.err.println("Expected Arguments: <inputFileName1> [<inputFileName2>]");
			return;
		}
		
		try {
            // Parsing and simplification use an empty context. Only final evaluation uses the
            // client's context, which holds the test field values.
            final FormulaContext context = NullFormulaContext.instance;
			
			evaluateFile(args[0], client, service, context);
			if (args.length > 1) {
				// Only the first two arguments are used. If the first file throws, the second is
				// skipped.
				evaluateFile(args[1], client, service, context);			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    
    /**
     * This method parses the formulaText , validates it , simplifies it to value , and evaluates the simplified formula.
     * If the name of the file starts with the word custom, the custom function is published instead of being evaluated. 
     * @param filePath The path of the file 
     * @param client the client object
     * @param service the service object
     * @param context the context object
     * @throws FileNotFoundException  
     * @throws IOException
     * @throws FormulaFunctionSetupException
     * @throws FormulaException  
     */
    public static void evaluateFile(final String filePath, final TestClient client, final FormulaService service,
    		final FormulaContext context)  throws FileNotFoundException, IOException, FormulaFunctionSetupException, FormulaException {
		
		// Any existing output file is overwritten, and the log sits next to the input file.
		final String outFilePath = filePath + ".out.log";

		final File file = new File( filePath );
		final String fileName = file.getName();
		final boolean isCustom = fileName.startsWith("custom");
		// A "custombasic" file matches both prefix checks, so it is a custom function written in
		// Basic syntax.
		final boolean isBasic =  fileName.startsWith("basic") || fileName.startsWith("custombasic");
		final FormulaInfo.Syntax formulaSyntax;
		if ( isBasic ) { 
			formulaSyntax = FormulaInfo.Syntax.basicSyntax;
		} else {
			formulaSyntax = FormulaInfo.Syntax.crystalSyntax;
		}
		
		final BufferedReader inReader = new BufferedReader( new FileReader( file ) );
		final PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(new File(outFilePath))));

		String formulaText = "";
		String line = null;
		while ((line = inReader.readLine()) != null) {
			formulaText += line + "\n";
		}
		inReader.close();
				
		FormulaDefinitionBase formula = null;
		// Called once per file on the same service, so running two files adds the directory twice.
		service.getFunctionManager().addDirectory(TestFunctionsDirectory.getInstance());
		if (isCustom) {
			formula = new TestCustomFunction(service, formulaText, formulaSyntax);
		} else {
			formula = new TestFormula(service, formulaText, formulaSyntax);
		}
		
		final FormulaInfo info = formula.getFormulaInfo();
		
		
		final ExpressionNode parsed = info.parse();
		
		out.println("Parsed:");
		out.println(parsed);
		out.println();
		out.flush();
		
		final ExpressionNode validated = info.validate( parsed );
		out.println("Validated:");
		out.println(validated);
		out.println();
		out.flush();
	
		out.println("SimplifyToValue:");
		// Printed for the log only; its result is not fed into the steps below.
		out.println(service.simplifyToValue(validated));
		out.println();
		out.flush();

		final ExpressionNode simplified = info.simplify(validated, context);
		// The stored tree is replaced by the simplified and then re-validated tree, so evaluation
		// and publishing use it rather than the original parse.
		info.setExpressionTree(simplified);
		out.println("Simplified:");
		
		out.println(simplified);
		out.println();
		out.flush();

		final ExpressionNode revalidated = info.validate( simplified );
		info.setExpressionTree(revalidated);

		out.println("Re-validated:");
		out.println(revalidated);
		out.println();
		out.flush();

		if (isCustom) {			
			// Custom functions are published but never evaluated, so success only means every step
			// before this completed without throwing.
			service.publish((CustomFunctionDefinition)(CustomFunctionDefinition)formula, new String[]  { "Custom Functions" });
			out.println("The custom function executable has been added to the Function Manager");
			out.close();
			succeeded = true;
		}
		else {
			final FormulaValue result = info.evaluate(client.getFormulaContext());			
			out.println("Evaluated:");
			out.println(result);
			out.println();
			out.close();
			
			// A boolean result decides success, so test files can end in an assertion. A null
			// result still counts as success here.
			if (result != null && result.getFormulaValueType() == FormulaValueType.bool) {
				succeeded = ((BooleanValue)result).getBoolean();
			}
			else {
				succeeded = true;
			}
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
