/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

/**
 * A property value of a graphic. Values are immutable; equal values have equal text forms.
 */
public abstract class VisuObject
{
    public abstract VisuObjectType getObjectType();

    /**
     * Returns the text form that {@link #parse} reads back.
     */
    public abstract String format();

    /**
     * Reads a value of the given type from its text form (as written in the providers and template
     * files and in serialized graphics).
     */
    public static VisuObject parse(VisuObjectType type, String text)
    {
        String[] parts = text.split(",", -1);
        switch (type)
        {
        case BOOL:
            return VisuBool.valueOf(Boolean.parseBoolean(text));
        case INT:
            return new VisuInteger(Integer.parseInt(text));
        case DOUBLE:
            return new VisuDouble(Double.parseDouble(text));
        case STRING:
            return new VisuString(text);
        case STATE:
            return new VisuState(text);
        case RGBA:
            return new VisuRGBA(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
        case COLOR:
            return new VisuColor(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
        case FONT:
            return new VisuFont(parts[0], Double.parseDouble(parts[1]), Integer.parseInt(parts[2]),
                    new VisuRGBA(Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), Integer.parseInt(parts[5]), Integer.parseInt(parts[6])));
        case FORMAT:
            int sep = text.lastIndexOf('|');
            return new VisuFormat(text.substring(0, sep), "", VisuFormat.Type.valueOf(text.substring(sep + 1)));
        case COLORPALETTE:
            return VisuColorPalette.parse(text);
        default:
            throw new IllegalArgumentException("Unsupported property type " + type);
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        return (obj instanceof VisuObject) && ((VisuObject) obj).getObjectType() == getObjectType()
                && ((VisuObject) obj).format().equals(format());
    }

    @Override
    public int hashCode()
    {
        return format().hashCode();
    }

    @Override
    public String toString()
    {
        return format();
    }
}
