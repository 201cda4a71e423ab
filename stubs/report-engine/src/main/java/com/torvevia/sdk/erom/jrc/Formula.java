/*
 * Stand-in for the report engine (not in this code base, not rebuilt; see README, "Stand-ins"):
 * the small part of the formula language that the sample and test reports use, parsed and evaluated.
 */
package com.torvevia.sdk.erom.jrc;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * A formula: literals (numbers, "text" or 'text', true, false, #yyyy-mm-dd#), fields in braces
 * ({Table.Field}, {@Formula}, {?Parameter}), special fields by name (PageNumber, ...), the
 * operators of OPERATORS, if-then-else, [lists] and the functions of FUNCTIONS. Summaries (Sum,
 * Count, ...) take a field and optionally the field a group is on.
 */
final class Formula
{
    static final String[] OPERATORS = {"+", "-", "*", "/", "mod", "&", "=", "<>", "<", ">", "<=", ">=", "and", "or", "not", "in", "startswith", "if then else"};
    static final String[] FUNCTIONS = {"Abs", "Average", "Count", "CurrentDate", "DistinctCount", "GroupName", "IsNull", "Left", "Length",
        "LowerCase", "Maximum", "Mid", "Minimum", "Right", "Round", "Sum", "ToNumber", "ToText", "Trim", "UpperCase", "Year", "Month", "Day"};

    /** Where a formula's fields and summaries get their values. */
    interface Context
    {
        /** The value of a field in braces (without them), or of a special field. */
        Object field(String name) throws FormulaException;

        /** The values of a field over the records a summary covers: the group on groupField, or all. */
        List<Object> values(String field, String groupField) throws FormulaException;
    }

    /** A formula error, with the range of the formula text it is about. */
    static class FormulaException extends Exception
    {
        final int start;
        final int end;

        FormulaException(String message, int start, int end)
        {
            super(message);
            this.start = start;
            this.end = end;
        }
    }

    /** A parameter the formula needs has no value yet: the user is to be prompted for it. */
    static final class MissingValueException extends FormulaException
    {
        MissingValueException(String parameter)
        {
            super("The parameter " + parameter + " has no value", 0, 0);
        }
    }

    private final String m_Text;
    private int m_Pos;
    private final Node m_Root;

    private Formula(String text) throws FormulaException
    {
        m_Text = text;
        m_Root = parseExpression();
        skipSpace();
        if (m_Pos < m_Text.length())
        {
            throw error("Unexpected text");
        }
    }

    static Formula parse(String text) throws FormulaException
    {
        return new Formula(text == null ? "" : text);
    }

    boolean isEmpty()
    {
        return m_Root == null;
    }

    Object evaluate(Context context) throws FormulaException
    {
        return m_Root == null ? null : m_Root.eval(context);
    }

    /** The fields in braces that the formula names. */
    List<String> fields()
    {
        List<String> fields = new ArrayList<String>();
        if (m_Root != null)
        {
            m_Root.collect(fields);
        }
        return fields;
    }

    // Parsing

    private interface Node
    {
        Object eval(Context context) throws FormulaException;

        void collect(List<String> fields);
    }

    private FormulaException error(String message)
    {
        return new FormulaException(message, m_Pos, Math.min(m_Pos + 1, m_Text.length()));
    }

    private void skipSpace()
    {
        while (m_Pos < m_Text.length() && Character.isWhitespace(m_Text.charAt(m_Pos)))
        {
            m_Pos++;
        }
    }

    private boolean accept(String token)
    {
        skipSpace();
        if (!m_Text.regionMatches(true, m_Pos, token, 0, token.length()))
        {
            return false;
        }
        int end = m_Pos + token.length();
        if (Character.isLetter(token.charAt(0)) && end < m_Text.length() && Character.isLetterOrDigit(m_Text.charAt(end)))
        {
            return false;
        }
        m_Pos = end;
        return true;
    }

    private void expect(String token) throws FormulaException
    {
        if (!accept(token))
        {
            throw error("'" + token + "' expected");
        }
    }

    private Node parseExpression() throws FormulaException
    {
        skipSpace();
        if (m_Pos >= m_Text.length())
        {
            return null;
        }
        if (accept("if"))
        {
            final Node condition = parseOr();
            expect("then");
            final Node then = parseExpression();
            final Node otherwise = accept("else") ? parseExpression() : null;
            return new Node()
            {
                public Object eval(Context context) throws FormulaException
                {
                    Node chosen = Boolean.TRUE.equals(condition.eval(context)) ? then : otherwise;
                    return chosen == null ? null : chosen.eval(context);
                }

                public void collect(List<String> fields)
                {
                    condition.collect(fields);
                    if (then != null) then.collect(fields);
                    if (otherwise != null) otherwise.collect(fields);
                }
            };
        }
        return parseOr();
    }

    private Node parseOr() throws FormulaException
    {
        Node left = parseAnd();
        while (accept("or"))
        {
            left = binary("or", left, parseAnd());
        }
        return left;
    }

    private Node parseAnd() throws FormulaException
    {
        Node left = parseNot();
        while (accept("and"))
        {
            left = binary("and", left, parseNot());
        }
        return left;
    }

    private Node parseNot() throws FormulaException
    {
        if (accept("not"))
        {
            final Node operand = parseNot();
            return new Node()
            {
                public Object eval(Context context) throws FormulaException
                {
                    return Boolean.valueOf(!Boolean.TRUE.equals(operand.eval(context)));
                }

                public void collect(List<String> fields)
                {
                    operand.collect(fields);
                }
            };
        }
        return parseComparison();
    }

    private Node parseComparison() throws FormulaException
    {
        Node left = parseSum();
        String[] operators = {"<>", "<=", ">=", "=", "<", ">", "in", "startswith"};
        for (String operator : operators)
        {
            if (accept(operator))
            {
                return binary(operator, left, parseSum());
            }
        }
        return left;
    }

    private Node parseSum() throws FormulaException
    {
        Node left = parseProduct();
        while (true)
        {
            if (accept("+")) left = binary("+", left, parseProduct());
            else if (accept("-")) left = binary("-", left, parseProduct());
            else if (accept("&")) left = binary("&", left, parseProduct());
            else return left;
        }
    }

    private Node parseProduct() throws FormulaException
    {
        Node left = parseUnary();
        while (true)
        {
            if (accept("*")) left = binary("*", left, parseUnary());
            else if (accept("/")) left = binary("/", left, parseUnary());
            else if (accept("mod")) left = binary("mod", left, parseUnary());
            else return left;
        }
    }

    private Node parseUnary() throws FormulaException
    {
        if (accept("-"))
        {
            return binary("-", constant(Double.valueOf(0)), parseUnary());
        }
        return parsePrimary();
    }

    private Node parsePrimary() throws FormulaException
    {
        skipSpace();
        if (m_Pos >= m_Text.length())
        {
            throw error("A value is missing");
        }
        char c = m_Text.charAt(m_Pos);
        if (c == '(')
        {
            m_Pos++;
            Node inner = parseExpression();
            expect(")");
            return inner;
        }
        if (c == '"' || c == '\'')
        {
            int end = m_Text.indexOf(c, m_Pos + 1);
            while (end >= 0 && end + 1 < m_Text.length() && m_Text.charAt(end + 1) == c) // a doubled quote stands for one
            {
                end = m_Text.indexOf(c, end + 2);
            }
            if (end < 0)
            {
                throw error("The text has no closing quote");
            }
            String text = m_Text.substring(m_Pos + 1, end).replace(c + "" + c, String.valueOf(c));
            m_Pos = end + 1;
            return constant(text);
        }
        if (c == '#')
        {
            int end = m_Text.indexOf('#', m_Pos + 1);
            if (end < 0)
            {
                throw error("The date has no closing #");
            }
            try
            {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(m_Text.substring(m_Pos + 1, end).trim());
                m_Pos = end + 1;
                return constant(date);
            }
            catch (java.text.ParseException e)
            {
                throw error("Not a date");
            }
        }
        if (c == '{')
        {
            final int start = m_Pos;
            int end = m_Text.indexOf('}', m_Pos);
            if (end < 0)
            {
                throw error("The field has no closing brace");
            }
            final String name = m_Text.substring(m_Pos + 1, end).trim();
            m_Pos = end + 1;
            return field(name, start, m_Pos, true);
        }
        if (c == '[')
        {
            m_Pos++;
            final List<Node> items = new ArrayList<Node>();
            if (!accept("]"))
            {
                do
                {
                    items.add(parseSum());
                }
                while (accept(","));
                expect("]");
            }
            return new Node()
            {
                public Object eval(Context context) throws FormulaException
                {
                    List<Object> values = new ArrayList<Object>();
                    for (Node item : items)
                    {
                        values.add(item.eval(context));
                    }
                    return values;
                }

                public void collect(List<String> fields)
                {
                    for (Node item : items) item.collect(fields);
                }
            };
        }
        if (Character.isDigit(c) || c == '.')
        {
            int start = m_Pos;
            while (m_Pos < m_Text.length() && (Character.isDigit(m_Text.charAt(m_Pos)) || m_Text.charAt(m_Pos) == '.'))
            {
                m_Pos++;
            }
            try
            {
                return constant(Double.valueOf(m_Text.substring(start, m_Pos)));
            }
            catch (NumberFormatException e)
            {
                throw new FormulaException("Not a number", start, m_Pos);
            }
        }
        if (Character.isLetter(c))
        {
            final int start = m_Pos;
            while (m_Pos < m_Text.length() && (Character.isLetterOrDigit(m_Text.charAt(m_Pos)) || m_Text.charAt(m_Pos) == '_'))
            {
                m_Pos++;
            }
            final String name = m_Text.substring(start, m_Pos);
            if (name.equalsIgnoreCase("true") || name.equalsIgnoreCase("false"))
            {
                return constant(Boolean.valueOf(name));
            }
            if (accept("("))
            {
                return function(name, start);
            }
            return field(name, start, m_Pos, false);
        }
        throw error("Unexpected character '" + c + "'");
    }

    /** A field's value (its errors placed on the field's text); a field in braces is one of the formula's fields. */
    private static Node field(final String name, final int start, final int stop, final boolean braced)
    {
        return new Node()
        {
            public Object eval(Context context) throws FormulaException
            {
                try
                {
                    return context.field(name);
                }
                catch (MissingValueException e)
                {
                    throw e;
                }
                catch (FormulaException e)
                {
                    throw new FormulaException(e.getMessage(), start, stop);
                }
            }

            public void collect(List<String> fields)
            {
                if (braced) fields.add(name);
            }
        };
    }

    private Node function(final String name, final int start) throws FormulaException
    {
        final String function = known(name);
        if (function == null)
        {
            throw new FormulaException("This function name is not known: " + name, start, m_Pos - 1);
        }
        final List<Node> arguments = new ArrayList<Node>();
        final List<String> argumentTexts = new ArrayList<String>();
        if (!accept(")"))
        {
            do
            {
                skipSpace();
                int argumentStart = m_Pos;
                arguments.add(parseExpression());
                argumentTexts.add(m_Text.substring(argumentStart, m_Pos).trim());
            }
            while (accept(","));
            expect(")");
        }
        return new Node()
        {
            public Object eval(Context context) throws FormulaException
            {
                return call(function, arguments, argumentTexts, context);
            }

            public void collect(List<String> fields)
            {
                for (Node argument : arguments) argument.collect(fields);
            }
        };
    }

    private static String known(String name)
    {
        for (String function : FUNCTIONS)
        {
            if (function.equalsIgnoreCase(name))
            {
                return function;
            }
        }
        return null;
    }

    private static Node constant(final Object value)
    {
        return new Node()
        {
            public Object eval(Context context)
            {
                return value;
            }

            public void collect(List<String> fields)
            {
            }
        };
    }

    private static Node binary(final String operator, final Node left, final Node right)
    {
        return new Node()
        {
            public Object eval(Context context) throws FormulaException
            {
                if (operator.equals("and"))
                {
                    return Boolean.valueOf(Boolean.TRUE.equals(left.eval(context)) && Boolean.TRUE.equals(right.eval(context)));
                }
                if (operator.equals("or"))
                {
                    return Boolean.valueOf(Boolean.TRUE.equals(left.eval(context)) || Boolean.TRUE.equals(right.eval(context)));
                }
                return operate(operator, left.eval(context), right.eval(context));
            }

            public void collect(List<String> fields)
            {
                left.collect(fields);
                right.collect(fields);
            }
        };
    }

    // Evaluation

    private static Object operate(String operator, Object a, Object b) throws FormulaException
    {
        if (operator.equals("&"))
        {
            return text(a) + text(b);
        }
        if (operator.equals("in"))
        {
            for (Object item : (b instanceof Collection ? (Collection<?>)b : java.util.Collections.singletonList(b)))
            {
                if (compare(a, item) == 0) return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
        if (operator.equals("startswith"))
        {
            return Boolean.valueOf(text(a).startsWith(text(b)));
        }
        if (operator.equals("+") && (a instanceof String || b instanceof String))
        {
            return text(a) + text(b);
        }
        if (operator.length() <= 2 && "=<>".indexOf(operator.charAt(0)) >= 0)
        {
            if (a == null || b == null)
            {
                return Boolean.FALSE;
            }
            int c = compare(a, b);
            if (operator.equals("=")) return Boolean.valueOf(c == 0);
            if (operator.equals("<>")) return Boolean.valueOf(c != 0);
            if (operator.equals("<")) return Boolean.valueOf(c < 0);
            if (operator.equals(">")) return Boolean.valueOf(c > 0);
            if (operator.equals("<=")) return Boolean.valueOf(c <= 0);
            return Boolean.valueOf(c >= 0);
        }
        if (a == null || b == null)
        {
            return null;
        }
        if (a instanceof String || b instanceof String)
        {
            throw new FormulaException("The operator " + operator + " takes numbers, not text", 0, 0);
        }
        double x = number(a);
        double y = number(b);
        if (operator.equals("+")) return Double.valueOf(x + y);
        if (operator.equals("-")) return Double.valueOf(x - y);
        if (operator.equals("*")) return Double.valueOf(x * y);
        if (operator.equals("/")) return y == 0 ? null : Double.valueOf(x / y);
        return Double.valueOf(x % y);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b)
    {
        if (a instanceof Number && b instanceof Number)
        {
            return Double.compare(((Number)a).doubleValue(), ((Number)b).doubleValue());
        }
        if (a instanceof Date && b instanceof Date)
        {
            return ((Date)a).compareTo((Date)b);
        }
        if (a instanceof Boolean && b instanceof Boolean)
        {
            return ((Boolean)a).compareTo((Boolean)b);
        }
        return text(a).compareTo(text(b));
    }

    static double number(Object value)
    {
        if (value instanceof Number) return ((Number)value).doubleValue();
        if (value instanceof Boolean) return ((Boolean)value).booleanValue() ? 1 : 0;
        try
        {
            return Double.parseDouble(text(value).trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /** A value as the report shows it: whole numbers without decimals, dates as yyyy-mm-dd. */
    static String text(Object value)
    {
        if (value == null) return "";
        if (value instanceof Double || value instanceof Float || value instanceof java.math.BigDecimal)
        {
            double d = ((Number)value).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 1e15) return String.valueOf((long)d);
            return String.format(Locale.ROOT, "%.2f", Double.valueOf(d));
        }
        if (value instanceof java.sql.Timestamp) return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date)value);
        if (value instanceof Date) return new SimpleDateFormat("yyyy-MM-dd").format((Date)value);
        return value.toString();
    }

    private static Object call(String function, List<Node> arguments, List<String> texts, Context context) throws FormulaException
    {
        if (function.equals("CurrentDate"))
        {
            return new Date();
        }
        if (arguments.isEmpty())
        {
            throw new FormulaException(function + " needs an argument", 0, 0);
        }
        if (function.equals("Sum") || function.equals("Count") || function.equals("Average") || function.equals("Maximum")
            || function.equals("Minimum") || function.equals("DistinctCount"))
        {
            List<Object> values = context.values(braced(texts.get(0)), texts.size() > 1 ? braced(texts.get(1)) : null);
            return summarize(function, values);
        }
        if (function.equals("GroupName"))
        {
            return text(context.field("GroupName " + braced(texts.get(0))));
        }
        Object a = arguments.get(0).eval(context);
        Object b = arguments.size() > 1 ? arguments.get(1).eval(context) : null;
        if (function.equals("IsNull")) return Boolean.valueOf(a == null);
        if (function.equals("ToText")) return text(a);
        if (function.equals("ToNumber")) return Double.valueOf(number(a));
        if (function.equals("UpperCase")) return text(a).toUpperCase();
        if (function.equals("LowerCase")) return text(a).toLowerCase();
        if (function.equals("Trim")) return text(a).trim();
        if (function.equals("Length")) return Double.valueOf(text(a).length());
        if (function.equals("Abs")) return a == null ? null : Double.valueOf(Math.abs(number(a)));
        if (function.equals("Round"))
        {
            double scale = Math.pow(10, b == null ? 0 : number(b));
            return a == null ? null : Double.valueOf(Math.round(number(a) * scale) / scale);
        }
        if (function.equals("Left")) return text(a).substring(0, Math.min(text(a).length(), (int)number(b)));
        if (function.equals("Right")) return text(a).substring(Math.max(0, text(a).length() - (int)number(b)));
        if (function.equals("Mid"))
        {
            String s = text(a);
            int from = Math.max(0, Math.min(s.length(), (int)number(b) - 1));
            int length = arguments.size() > 2 ? (int)number(arguments.get(2).eval(context)) : s.length();
            return s.substring(from, Math.min(s.length(), from + length));
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(a instanceof Date ? (Date)a : new Date(0));
        if (function.equals("Year")) return Double.valueOf(calendar.get(Calendar.YEAR));
        if (function.equals("Month")) return Double.valueOf(calendar.get(Calendar.MONTH) + 1);
        return Double.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static String braced(String text)
    {
        text = text.trim();
        return text.startsWith("{") && text.endsWith("}") ? text.substring(1, text.length() - 1).trim() : text;
    }

    static Object summarize(String operation, List<Object> values)
    {
        List<Object> present = new ArrayList<Object>();
        for (Object value : values)
        {
            if (value != null) present.add(value);
        }
        if (operation.equalsIgnoreCase("Count")) return Double.valueOf(present.size());
        if (operation.equalsIgnoreCase("DistinctCount")) return Double.valueOf(new HashSet<Object>(present).size());
        if (present.isEmpty()) return null;
        if (operation.equalsIgnoreCase("Maximum") || operation.equalsIgnoreCase("Minimum"))
        {
            Object best = present.get(0);
            for (Object value : present)
            {
                int c = compare(value, best);
                if (operation.equalsIgnoreCase("Maximum") ? c > 0 : c < 0) best = value;
            }
            return best;
        }
        double sum = 0;
        for (Object value : present) sum += number(value);
        return Double.valueOf(operation.equalsIgnoreCase("Average") ? sum / present.size() : sum);
    }
}
