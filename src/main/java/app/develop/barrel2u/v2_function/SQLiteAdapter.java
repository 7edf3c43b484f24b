package app.develop.barrel2u.v2_function;

// Declared as a field type by the first screens; none of its members is called.
public class SQLiteAdapter {
}
