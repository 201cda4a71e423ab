package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.ArrayValue;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * This class parses, validates and simplifies input formula and extracts a Field Expression from the simplified formula.
 */
public class TestExtractor {

	private static boolean succeeded=false;

    
    /**
     * Generates the output file with the given name and writes the parsed, validated , simplified and extracted formulas into  
     * the output file if at least one argument was given.
     * @param args path of the input file, optionally followed by arguments whose last one (of two or three) is the output file path
     */
    public static void runExtraction( final String[] args ) {

		succeeded = false;

		if (args.length < 1) {
			System.err.println("Expected Arguments: <inputFileName> [<outputFileName>]");
			return;
		}

		String inFilePath = args[0];
		String outFilePath = inFilePath + ".out.log";

		// With three arguments the third is the output path and the second is ignored. With four
		// or more, the default path stays.
		if (args.length > 1) {
			
			if (args.length == 3) {
				outFilePath = args[2];
			} else if (args.length == 2) {
				outFilePath = args[1];
			}
		}

		try {
			BufferedReader in = new BufferedReader(new FileReader(new File(inFilePath)));
			PrintWriter out =
				new PrintWriter(new BufferedWriter(new FileWriter(new File(outFilePath))));
			
			String formulaText = "";
			String line = null;
			while ((line = in.readLine()) != null) {
				formulaText += line + "\n";
			}
			in.close();
					
			final TestClient client = new TestClient();
			final FormulaService service = new FormulaService(client);
			client.setFormulaService(service);
			
			final FormulaContext context = NullFormulaContext.instance;
			// Always uses Crystal syntax, whatever the file name.
			FormulaDefinitionBase testFormula = new TestFormula(service, formulaText, FormulaInfo.Syntax.crystalSyntax);
			FormulaInfo info = testFormula.getFormulaInfo();
			ExpressionNode parsed = info.parse();
			out.println("Parsed:");
			out.println(parsed);
			out.println();
			out.flush();
			
			ExpressionNode validated = info.validate( parsed );
			out.println("Validated:");
			out.println(validated);
			out.println();
			out.flush();
			
			ExpressionNode simplified = info.simplify(validated, context);
			out.println("Simplified:");
			out.println(simplified);
			out.println();
			out.flush();
	
			info.setExpressionTree(simplified);
			// A no-op for TestFormulaBase.
			testFormula.formulaInfoUpdated();
			// don't allow formulas to extract fields contained in other formulas
			FieldExpression whereClause = info.extractFieldExpression(NullFormulaContext.instance, true, new FieldExpression.Options() {
				@Override
				public boolean canExtract(OperandField field) {
					// Only fields that are not formulas may be pulled into the field expression.
					return ! (field instanceof FormulaDefinition);
				}
			});
			 
			out.println("Extracted:");
			out.println(whereClause);
			out.println();
			out.println("Where clause:");
			writeExpression(out, whereClause);
			out.println();
			
			out.close();
			succeeded = true;
		}
		catch (Exception e) {
		    e.printStackTrace();
		}

	}

    
    /**
     * Writes the given fieldExpression into the given out file in appropriate format. 
     * @param out The output print writer
     * @param fieldExpression the FieldExpression to be written to the output file.
     */
    private static void writeExpression( final PrintWriter out, final FieldExpression fieldExpression ) {
		// Writes nothing for null, so an expression that could not be extracted gives an empty
		// "Where clause".
		if (fieldExpression == null) {
			return;
		}
		
		if (fieldExpression instanceof FieldExpression.Field) {
			OperandField f = ((FieldExpression.Field)fieldExpression).getField();
			out.print("'" + f.getFormulaForm() + "'");
		}
		else if (fieldExpression instanceof FieldExpression.Value) {
			FormulaValue v = ((FieldExpression.Value)fieldExpression).getValue();
			writeValue(out, v);
		}
		else if (fieldExpression instanceof FieldExpression.UnaryOperator) {
			FieldExpression.UnaryOperator opExpression = (FieldExpression.UnaryOperator)fieldExpression;
			String op = "<?>";
			// The operator type's integer code picks the text. Unlisted codes print "<?>".
			switch (opExpression.getType().intValue()) {
			case 2:
				op = "IsNull ";
				break;
			case 13:
				op = "not ";
				break;
			case 14:
				op = "-";
				break;
			}
	    	
	    	out.print(op + "(");
			writeExpression(out, opExpression.getSubexpression());
	    	out.print(")");
		}
		else if (fieldExpression instanceof FieldExpression.BinaryOperator) {
			FieldExpression.BinaryOperator opExpression = (FieldExpression.BinaryOperator)fieldExpression;
	    	FieldExpression e1 = opExpression.getLeftSubexpression();
	    	FieldExpression e2 = opExpression.getRightSubexpression();
	    	// Equality against an array or range value expands into or-joined or bounded
	    	// conditions instead of a plain "=". For notEqual, the whole expansion is wrapped in
	    	// "not (...)".
	    	if (opExpression.getType() == FieldExpression.Type.equal || opExpression.getType() == FieldExpression.Type.notEqual) {
	    		if (opExpression.getType() == FieldExpression.Type.notEqual) {
	    			out.print("not ");
	    		}
	    		out.print("(");

				if (e2 instanceof FieldExpression.Value && 
					((FieldExpression.Value)e2).getValue().getFormulaValueType().isArray()) {
					writeArrayCondition(out, e1, (ArrayValue)((FieldExpression.Value)e2).getValue());
				}
				else if (e2 instanceof FieldExpression.Value && 
						 ((FieldExpression.Value)e2).getValue().getFormulaValueType().isRange()) {
					writeRangeCondition(out, e1, (RangeValue)((FieldExpression.Value)e2).getValue());
				}	
				else {
					writeExpression(out, e1);
					out.print(" = ");
					writeExpression(out, e2);
				}	
		    	
		    	out.print(")");
	    	}
	    	else {
				String op = "<?>";
		    	switch (opExpression.getType().intValue()) {
		    	case 5:
		    		op = "<";
					break;
		    	case 6:
		    		op = ">";
					break;
		    	case 7:
		    		op = ">=";
					break;
		    	case 8:
		    		op = "<=";
					break;
		    	case 9:
		    		op = "like";
					break;
		    	case 10:
		    		op = "startsWith";
					break;
		    	case 15:
		    		op = "+";
					break;
		    	case 16:
		    		op = "-";
					break;
		    	case 17:
		    		op = "*";
					break;
		    	case 18:
		    		op = "/";
					break;
		    	}	
		    	out.print("(");
		    	writeExpression(out, e1);
		    	out.print(" " + op + " ");
		    	writeExpression(out, e2);
		    	out.print(")");
	    	}
		}
		else if (fieldExpression instanceof FieldExpression.MultiOperator) {
	    	FieldExpression.MultiOperator opExpression = (FieldExpression.MultiOperator)fieldExpression;
	    	String op = "<?>";
	    	switch (opExpression.getType().intValue()) {
	    	case 11:
	    		op = "and";
				break;
	    	case 12:
	    		op = "or";
				break;
	    	}
	    	
	    	out.print("(");
	    	for (int i = 0; i < opExpression.getNSubexpressions(); ++i) {
		    	if (i > 0) {
		        	// Each operand after the first starts on a new line, preceded by the operator.
		        	out.println(" " + op);
		    	}
	    		writeExpression(out, opExpression.getSubexpression(i));
	    	}
	    	out.print(")");
		}
	}
    
    /**
     * Writes an equality between the given field expression and value into the output file. 
     * @param out the output file which the expression will be written to         
     * @param e1 the field expression on the left side of the equality.
     * @param v the FormulaValue which will be written to the given file in required format.
     */
    private static void writeEquality( final PrintWriter out, final FieldExpression e1, final FormulaValue v ) {
		writeExpression(out, e1);
		out.print(" = ");
		writeValue(out, v);
    }


    /**
     * Writes the condition that the given field expression lies in the given range to the given output file. 
     * @param out The output print writer. 
     * @param e1 the field expression which is compared against the range bounds.
     * @param rangeValue the range value, whose value will be written to the given output file. 
     */
    private static void writeRangeCondition( final PrintWriter out, final FieldExpression e1, final RangeValue rangeValue ) {
    	// A range with a single value is written as a plain equality.
    	FormulaValue single = rangeValue.toSingleValue();
    	if (single != null) {
    		writeEquality(out, e1, single);
    		return;
    	}

    	FormulaValue min = rangeValue.getStartValue();
    	FormulaValue max = rangeValue.getEndValue();
    	// When both bounds exist, the bracket pair keeps the "and" grouped inside an enclosing
    	// "or". For example, [1 to 5] with both ends included prints "(f >= 1.0 and f <= 5.0)".
    	if (min != null && max != null) {
			out.print("(");
    	}
   		
   		if (min != null) {
   			writeExpression(out, e1);
   			out.print(" >");
   			if (rangeValue.getIncludeStart()) {
   				out.print("=");
   			}
   			out.print(" ");
	   		writeValue(out, min);
   		}
   		
   		if (min != null && max != null) {
   			out.print(" and ");
   		}
   		
   		if (max != null) {
   			writeExpression(out, e1);
   			out.print(" <");
   			if (rangeValue.getIncludeEnd()) {
   				out.print("=");
   			}
   			out.print(" ");
	   		writeValue(out, max);
   		}
   		
    	if (min != null && max != null) {
			out.print(")");
    	}
    }

    
    /**
     * Writes the condition that the given field expression matches an element of the given array to the given output file. 
     * @param out the output print writer
     * @param e1 the field expression which is compared against each array element.
     * @param arrayValue the array value, whose value will be written to the given output file
     */
    private static void writeArrayCondition( final PrintWriter out, final FieldExpression e1, final ArrayValue arrayValue) {
    	for (int i = 0; i < arrayValue.getLength(); ++i) {
    		if (i > 0) {
    			out.print(" or ");
    		}
    		
    		FormulaValue fv = arrayValue.get(i);
    		// Array elements may themselves be ranges, and each becomes its own bracketed
    		// condition.
    		if (fv.getFormulaValueType().isRange()) {
    			writeRangeCondition(out, e1, (RangeValue)fv);
    		}
    		else {
    			writeEquality(out, e1, fv);
    		}
    	}
    }

    
    /**
     * Write the given formulaValue to the given output file. 
     * @param out the output print writer
     * @param formulaValue the FormulaValue to be written. 
     */
    private static void writeValue( final PrintWriter out, final FormulaValue formulaValue ) {
		
		if (formulaValue.getFormulaValueType().isArray()) {
			writeArray(out, (ArrayValue)formulaValue);
		}
		else if (formulaValue.getFormulaValueType().isRange()) {
			writeRange(out, (RangeValue)formulaValue);
		}
		else {
			// Chosen by the value type's integer code. Numbers and currency are both printed as
			// double. Unlisted types print "<?>".
			switch (formulaValue.getFormulaValueType().value()) {
				
			case 8:
				out.print(((BooleanValue)formulaValue).getBoolean());
				break;
							
			case 6:
			case 7:
				out.print(((NumericValue)formulaValue).getDouble());
				break;
				
			case 9:
				DateValue dv = ((DateValue)formulaValue);
				// Month and day are not zero-padded, so the output may read like "#2020-1-5#".
				out.print("#" + dv.getYear() + "-" + dv.getMonth() + "-" + dv.getDay() + "#");
				break;
				
			case 10:
				TimeValue tv = ((TimeValue)formulaValue);
				out.print("#" + tv.getHours() + ":" + tv.getMinutes() + ":" + tv.getSeconds() + "#");
				break;
				
			case 15:
				DateTimeValue dtv = ((DateTimeValue)formulaValue);
				DateValue dv2 = dtv.getDateValue();
				TimeValue tv2 = dtv.getTimeValue();
				out.print("#" + dv2.getYear() + "-" + dv2.getMonth() + "-" + dv2.getDay() + " " +
					tv2.getHours() + ":" + tv2.getMinutes() + ":" + tv2.getSeconds() + "#");
				break;
				
			case 11:
				StringValue stringValue = (StringValue)formulaValue;
				out.print("\"" + stringValue.getString() + "\"");
				break;
				
			default:
				out.print("<?>");
			}
		}
    }


    /**
     * Write the given rangeValue into the given output file. 
     * @param out the output print writer
     * @param rangeValue the range value which will be written to the output file with the appropriate format. 
     */
    private static void writeRange( final PrintWriter out, final RangeValue rangeValue ) {
		FormulaValue min = rangeValue.getStartValue();
		FormulaValue max = rangeValue.getEndValue();
		
		out.print("(");

		// An open end prints as "upto" or "upfrom". "_" marks an excluded bound, for example "(1.0
		// _to 5.0)" when the start is excluded.
		if (min == null) {
			out.print("upto");
			if (! rangeValue.getIncludeEnd()) {
				out.print("_");
			}
			out.print(" ");
    		writeValue(out, max);
		}
		else if (max == null) {
			out.print("upfrom");
			if (! rangeValue.getIncludeStart()) {
				out.print("_");
			}
			out.print(" ");
			writeValue(out, min);
		}
		else {
			writeValue(out, min);
			out.print(" ");
			if (! rangeValue.getIncludeStart()) {
				out.print("_");
			}
			out.print("to");
			if (! rangeValue.getIncludeEnd()) {
				out.print("_");
			}
			out.print(" ");
			writeValue(out, max);
		}

		out.print(")");
    }

    
    /**
     * Write the given arrayValue into the output file with the appropriate format. 
     * @param out the output print writer
     * @param arrayValue the arrayValue which will be written to the output file.
     */
    private static void writeArray( final PrintWriter out, final ArrayValue arrayValue ) {
		out.print("[");
		for (int i = 0; i < arrayValue.getLength(); ++i) {
			if (i > 0) {
				out.print(", ");
			}
			
			FormulaValue fv = arrayValue.get(i);
			writeValue(out, fv);
		}
		out.print("]");
    }
	
    /**
     * Returns the boolean flag which tells if the program executed successfully. 
     * @return true if the program executed successfully, false otherwise.
     */
    public static boolean isSucceeded() {
		return succeeded;
	}
}
