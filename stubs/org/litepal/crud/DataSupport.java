package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Replaces LitePal's org.litepal.crud.DataSupport with the members this app calls: save(), delete(),
 * findAll(Class) and where(String...).find(Class). A model is a plain class with private fields; each
 * model class gets a table named after it, with an "id" column and one column per field (int,
 * String, Date), kept in SQLite through Android's own SQLiteDatabase.
 */
public class DataSupport {
    private static final String DATABASE_NAME = "datasupport.db";
    private static SQLiteOpenHelper helper;
    private static android.content.Context helperContext;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    /** Row id of this object, 0 until it is saved. */
    private long id;

    /** Inserts this object (or updates its row when it was saved before); false on failure. */
    public boolean save() {
        try {
            SQLiteDatabase db = database(getClass());
            ContentValues values = new ContentValues();
            for (Field field : columns(getClass())) {
                put(values, field.getName(), field.get(this));
            }
            if (id > 0 && db.update(table(getClass()), values, "id = ?",
                    new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            long rowId = db.insert(table(getClass()), null, values);
            if (rowId == -1) {
                return false;
            }
            id = rowId;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Deletes this object's row; returns the number of rows deleted (0 if it was never saved). */
    public int delete() {
        return database(getClass()).delete(table(getClass()), "id = ?", new String[]{String.valueOf(id)});
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    /** conditions[0] is the WHERE clause with ? placeholders, the rest are its values. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static class ClusterQuery {
        private final String[] conditions;

        ClusterQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            String[] args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
            return query(modelClass, conditions[0], args);
        }
    }

    static <T> List<T> query(Class<T> modelClass, String selection, String[] args) {
        List<T> result = new ArrayList<>();
        Cursor cursor = database(modelClass).query(table(modelClass), null, selection, args,
                null, null, "id");
        try {
            List<Field> fields = columns(modelClass);
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                ((DataSupport) model).id = cursor.getLong(cursor.getColumnIndex("id"));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot load " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The persisted fields: the fields the model class declares. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        return type == String.class ? "TEXT" : "INTEGER";
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class) return cursor.getInt(index);
        return new Date(cursor.getLong(index)); // Date
    }

    /** Opens the database and creates the model's table on first use. */
    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        if (helperContext != LitePalApplication.getContext()) {
            // a new initialize(Context) (a new process or a new test application) opens anew
            helperContext = LitePalApplication.getContext();
            createdTables.clear();
            helper = new SQLiteOpenHelper(helperContext, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (createdTables.add(modelClass)) {
            String table = table(modelClass);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }
}
