/*
 * An ORMLite persister that stores IdEnum fields as text holding the constant's name. It turns
 * that text back into constants of whichever enum the extenders provider registers for the field's
 * declared type. ORMLite reaches it through getSingleton, and the eagerly built instance gets its
 * extenders provider only by member injection, which must happen before any field is read or
 * written.
 */
package com.telsaria.china.orm;

import com.google.inject.Inject;
import com.telsaria.china.IdEnum;
import com.telsaria.china.app.ExtendersProvider;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseEnumType;
import com.j256.ormlite.support.DatabaseResults;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class IdEnumExtendersPersister extends BaseEnumType {
    @Inject
    protected ExtendersProvider extendersProvider;

    private static volatile IdEnumExtendersPersister instance = new IdEnumExtendersPersister();

    public static IdEnumExtendersPersister getSingleton() {
        return instance;
    }

    private IdEnumExtendersPersister() {
        super(SqlType.STRING, new Class[] {});
    }

    @Override
    public Object parseDefaultString(FieldType fieldType, String enumStr) {
        Class<? extends IdEnum> enumClass = extendersProvider.get(fieldType.getField().getType());
        Class<? extends Enum> e = enumClass.asSubclass(Enum.class);
        return Enum.valueOf(e, enumStr);
    }

    @Override
    public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {

        return results.getString(columnPos);
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
        Class<? extends IdEnum> enumClass = extendersProvider.get(fieldType.getField().getType());
        Class<? extends Enum> e = enumClass.asSubclass(Enum.class);
        // For example, a column holding "ACTIVE" becomes the ACTIVE constant of the registered
        // enum, while a name with no such constant makes Enum.valueOf throw
        // IllegalArgumentException.
        return Enum.valueOf(e, (String) sqlArg);
    }

    @Override
    public Object makeConfigObject(FieldType fieldType) throws SQLException {
        Map<String, Enum<?>> enumStringMap = new HashMap<String, Enum<?>>();
        // The keys are the constant names, matching the text stored in the column.
        Enum<?>[] enumVals = (Enum<?>[]) extendersProvider.get(fieldType.getField().getType()).getEnumConstants();

        for (Enum<?> enumVal : enumVals) {
            enumStringMap.put(enumVal.name(), enumVal);
        }

        return enumStringMap;
    }
}
