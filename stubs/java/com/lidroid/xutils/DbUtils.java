/*
 * Stand-in for xUtils 2 (not served): keeps entities in Android SQLite, one table a class. Every
 * non-static, non-transient field is a column of its name; "id" is the auto-increment key.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {
    private static final String ID = "id";
    private final SQLiteDatabase db;
    private final Set<Class<?>> created = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public void saveOrUpdate(Object entity) throws DbException {
        try {
            String table = table(entity.getClass());
            Field id = entity.getClass().getDeclaredField(ID);
            id.setAccessible(true);
            ContentValues values = values(entity, null);
            String[] idArg = {String.valueOf(id.get(entity))};
            if (id.getInt(entity) == 0 || db.update(table, values, "\"" + ID + "\" = ?", idArg) == 0) {
                id.setInt(entity, (int) db.insertOrThrow(table, null, values));
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void update(Object entity, WhereBuilder where, String... columns) throws DbException {
        try {
            db.update(table(entity.getClass()), values(entity, Arrays.asList(columns)), where.getSql(), where.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) throws DbException {
        try {
            Field id = entity.getClass().getDeclaredField(ID);
            id.setAccessible(true);
            db.delete(table(entity.getClass()), "\"" + ID + "\" = ?", new String[]{String.valueOf(id.get(entity))});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        List<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            Class<?> type = selector.getEntityType();
            cursor = db.rawQuery(selector.toSql(table(type)), selector.getArgs());
            while (cursor.moveToNext()) {
                T entity = (T) type.newInstance();
                for (Field field : columns(type)) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    // Only int fields are read as numbers, and every other field is set from the
                    // column's string, so a long, boolean or Date field would not load here,
                    // unlike xUtils, which converts such columns to their field types.
                    if (field.getType() == int.class) {
                        field.setInt(entity, cursor.getInt(index));
                    } else {
                        field.set(entity, cursor.getString(index));
                    }
                }
                list.add(entity);
            }
            return list;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** The table of a class, created on first use. */
    private String table(Class<?> type) {
        String table = "\"" + type.getName().replace('.', '_') + "\"";
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (");
            for (Field field : columns(type)) {
                // Only int fields get INTEGER and all others get TEXT, whereas xUtils picks each
                // column's SQLite type from its field's converter.
                sql.append('"').append(field.getName()).append("\" ").append(
                        field.getName().equals(ID) ? "INTEGER PRIMARY KEY AUTOINCREMENT"
                                : field.getType() == int.class ? "INTEGER" : "TEXT").append(',');
            }
            sql.setCharAt(sql.length() - 1, ')');
            db.execSQL(sql.toString());
        }
        return table;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : type.getDeclaredFields()) {
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The named columns of an entity, or all but the key when names is null. */
    private static ContentValues values(Object entity, List<String> names) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            String name = field.getName();
            if (names == null ? name.equals(ID) : !names.contains(name)) {
                continue;
            }
            Object value = field.get(entity);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }
}
