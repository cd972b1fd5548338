package com.brameto.spark.utilities.conversion;

import java.sql.Types;

/**
 * Which SQL types values can be converted between.
 */
public final class TypeConverter
{
    private TypeConverter()
    {
    }

    /**
     * @return Whether a stream of the target type may be set on a parameter of the source type: character streams
     *         on character types, binary streams on binary types.
     */
    public static boolean canConvertStreamTo(int sourceType, int targetType)
    {
        return (isCharacter(sourceType) && isCharacter(targetType)) || (isBinary(sourceType) && isBinary(targetType));
    }

    public static boolean isCharacter(int type)
    {
        switch (type) {
            case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR:
            case Types.NCHAR: case Types.NVARCHAR: case Types.LONGNVARCHAR: case Types.CLOB: case Types.NCLOB:
                return true;
            default:
                return false;
        }
    }

    public static boolean isBinary(int type)
    {
        switch (type) {
            case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
                return true;
            default:
                return false;
        }
    }
}
