/*
 * Declares a package-private class with no fields or methods in empress.odbc.
 */
package empress.odbc;

class odbc_include {
}
