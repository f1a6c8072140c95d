/*
 * Stand-in for Empress's client library thin_jni / odbcjni: the natives of empress.odbc.odbc that the
 * Empress JDBC driver calls. Empress is not here: the natives are mapped onto the ODBC 3 API of unixODBC,
 * with Debian's SQLite ODBC driver (SQLite3) standing in for the Empress database. A connection string that
 * names no DSN or DRIVER gets DRIVER=SQLite3, and its DATABASE is the SQLite file.
 * Built as libthin_jni.so, libthin_jni_nf.so, libodbcjni.so and libodbcjni_nf.so (the names the drivers load).
 *
 * Errors are thrown as java.sql.SQLException(message, SQLState, native error) from SQLGetDiagRec.
 * Environment and connection handles are the ODBC handles; a statement handle is a Stmt, which keeps what the
 * Java side relies on and ODBC does not give twice: the SQL, the bound parameters and the current row.
 * SQLDisconnect frees the connection's statements first, as ODBC says a driver does (SQLite's does not).
 * Strings cross as UTF-8.
 *
 * Dates and times: the driver sends Empress's compact forms (yyyyMMdd, yyyyMMddHHmmss, the same with 6 digits of
 * microseconds) and reads back the long forms (yyyy-mm-dd, yyyy-mm-dd hh:mm:ss[.ffffff]; a time at characters 11-19),
 * which the Empress server converts between. SQLite stores text as it comes, and its SQLDescribeParam gives no
 * column type: so a text parameter that is exactly one of the compact forms and a valid date and time is taken as
 * one and bound in the long form, as is such a value put into a DATE, TIME or TIMESTAMP column of an updatable
 * result set; a TIME column's "hh:mm:ss" reads back as "1970-01-01 hh:mm:ss", the day setTime sends.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sql.h>
#include <sqlext.h>

typedef struct {
    SQLSMALLINT io, ctype, sqltype;
    SQLLEN ind;                 /* length of buf, or SQL_NULL_DATA */
    union { SQLBIGINT l; double d; float f; } v;
    char *buf;                  /* text or bytes of the value, else NULL */
} Param;

typedef struct Stmt {
    struct Stmt *next;          /* the list of all statements */
    SQLHSTMT h;                 /* the ODBC statement, SQL_NULL_HSTMT once its connection is closed */
    SQLHDBC dbc;                /* its connection, to allocate the statement again */
    char *sql;                  /* the SQL last prepared, to prepare it again */
    Param *par;                 /* the parameters last bound */
    int npar;
    int ncol;                   /* the columns described by SQLColDataType */
    SQLSMALLINT *ctype;         /* the C type each column is read as */
    char *row;                  /* the current row: its values one after another */
    size_t rowlen, rowcap;
    SQLLEN *start, *len;        /* each value's offset in row and its length, -1 for NULL */
    int kept;                   /* 1 when row holds a fetched row */
    jlong rownum;               /* number of the current row, 0 before the first */
    jlong rowset;               /* rows per fetch the Java side asked for; ODBC fetches one */
    jobjectArray outs;          /* the ParamValue objects while OUT or IN/OUT parameters are bound (global ref) */
    int put;                    /* the parameter (1-based) taking data at execution (SQLPutData), 0 none */
    int rcol;                   /* the column whose value is read in pieces (SQLGetDataBytes), 0 none */
    jlong rrow, rpos;           /* the row it was in, and the read position in the value */
    jlong first;                /* the emulated rowset (see SQLFetchScroll): number of its first row, 0 before the */
    jlong fetched, pos;         /* first row, -1 after the last; its rows; the current row's place in it, from 1 */
    jlong last;                 /* rows in the result, -1 till counted */
    int fwdonly;                /* forward-only asked for, a static cursor given to be updatable */
    jlong sens, conc;           /* the sensitivity and concurrency asked for (as SQLite gives others), conc 0 none */
    const char *state, *msg;    /* the bridge's own diagnostic for SQLError, or NULL */
    char **stage;               /* the values SQLPutDataRec staged for SQLUpdate or SQLAdd, one a column */
    SQLLEN *stagelen;           /* their lengths, SQL_NULL_DATA for NULL, SQL_COLUMN_IGNORE when not staged */
    int nstage;
    int rowstat;                /* SQL_ROW_* of the current row: set by SQLUpdate, SQLDeleteRec, SQLAdd */
} Stmt;

static Stmt *stmts;
static pthread_mutex_t stmts_lock = PTHREAD_MUTEX_INITIALIZER;

#define STMT(j) ((Stmt *) (intptr_t) (j))
#define HND(j) ((SQLHANDLE) (intptr_t) (j))
#define NTS(p) ((p) ? SQL_NTS : 0)
#define STR(p) (SQLCHAR *) (p), NTS(p)      /* a string argument of ODBC and its length */

/* A Java String from n bytes of UTF-8 (n < 0: up to the NUL); NULL for NULL. */
static jstring jstr(JNIEnv *env, const char *s, jsize n)
{
    jclass c = (*env)->FindClass(env, "java/lang/String");
    jmethodID m = (*env)->GetMethodID(env, c, "<init>", "([BLjava/lang/String;)V");
    jbyteArray b;

    if (s == NULL)
        return NULL;
    if (n < 0)
        n = strlen(s);
    b = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, b, 0, n, (const jbyte *) s);
    return (*env)->NewObject(env, c, m, b, (*env)->NewStringUTF(env, "UTF-8"));
}

/* The UTF-8 bytes of a Java String with a NUL after them, to free(); NULL for NULL. */
static char *cstr(JNIEnv *env, jstring s)
{
    jclass c = (*env)->FindClass(env, "java/lang/String");
    jmethodID m = (*env)->GetMethodID(env, c, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray b;
    jsize n;
    char *p;

    if (s == NULL)
        return NULL;
    b = (*env)->CallObjectMethod(env, s, m, (*env)->NewStringUTF(env, "UTF-8"));
    n = (*env)->GetArrayLength(env, b);
    p = malloc(n + 1);
    (*env)->GetByteArrayRegion(env, b, 0, n, (jbyte *) p);
    p[n] = '\0';
    return p;
}

static void throw_sql(JNIEnv *env, const char *msg, const char *state, jint code)
{
    jclass c = (*env)->FindClass(env, "java/sql/SQLException");
    jmethodID m = (*env)->GetMethodID(env, c, "<init>", "(Ljava/lang/String;Ljava/lang/String;I)V");

    (*env)->Throw(env, (*env)->NewObject(env, c, m, jstr(env, msg, -1), jstr(env, state, -1), code));
}

/* Throws the handle's first diagnostic record when rc is an error; returns rc, SQL_ERROR for any error. */
static SQLRETURN check(JNIEnv *env, SQLSMALLINT type, SQLHANDLE h, SQLRETURN rc)
{
    SQLCHAR state[6] = "HY000", msg[SQL_MAX_MESSAGE_LENGTH] = "ODBC call failed";
    SQLINTEGER code = 0;
    SQLSMALLINT n;

    if (rc != SQL_ERROR && rc != SQL_INVALID_HANDLE)
        return rc;
    if (rc == SQL_INVALID_HANDLE)
        strcpy((char *) msg, "invalid handle");
    else
        SQLGetDiagRec(type, h, 1, state, &code, msg, sizeof msg, &n);
    throw_sql(env, (char *) msg, (char *) state, code);
    return SQL_ERROR;
}

#define CHECK_STMT(s, rc) check(env, SQL_HANDLE_STMT, (s)->h, (rc))

/* 1 when the handle's first diagnostic record has the state want */
static int has_state(SQLSMALLINT type, SQLHANDLE h, const char *want)
{
    SQLCHAR state[6] = "", msg[8];
    SQLINTEGER code;
    SQLSMALLINT n;

    SQLGetDiagRec(type, h, 1, state, &code, msg, sizeof msg, &n);
    return strcmp((char *) state, want) == 0;
}

/* The number in the w digits at p */
static int digits(const char *p, int w)
{
    int v = 0;

    while (w-- > 0)
        v = 10 * v + *p++ - '0';
    return v;
}

/*
 * When the *n bytes at *buf are exactly one of Empress's compact date and time forms and a valid date and time,
 * puts the long form there instead (see the top of this file).
 */
static void long_date(char **buf, SQLLEN *n)
{
    static const int days[] = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    const char *p = *buf;
    int i, y, m, d;

    if (p == NULL || (*n != 8 && *n != 14 && *n != 20))
        return;
    for (i = 0; i < *n; i++)
        if (p[i] < '0' || p[i] > '9')
            return;
    y = digits(p, 4);
    m = digits(p + 4, 2);
    d = digits(p + 6, 2);
    if (m < 1 || m > 12 || d < 1 || d > days[m - 1] || (m == 2 && d == 29 && (y % 4 || (y % 100 == 0 && y % 400))))
        return;
    if (*n > 8 && (digits(p + 8, 2) > 23 || digits(p + 10, 2) > 59 || digits(p + 12, 2) > 59))
        return;
    *buf = malloc(27);
    i = snprintf(*buf, 27, "%.4s-%.2s-%.2s", p, p + 4, p + 6);
    if (*n > 8)
        i += snprintf(*buf + i, 27 - i, " %.2s:%.2s:%.2s", p + 8, p + 10, p + 12);
    if (*n > 14)
        i += snprintf(*buf + i, 27 - i, ".%.6s", p + 14);
    *n = i;
    free((char *) p);
}

/* ---- environment and connection ---- */

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_JDBCInitFunctions(JNIEnv *env, jclass cls)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_JDBCInitialize(JNIEnv *env, jclass cls, jlong handle)
{
    return 0;
}

JNIEXPORT jlong JNICALL Java_empress_odbc_odbc_SQLAllocEnv(JNIEnv *env, jclass cls)
{
    SQLHENV h = SQL_NULL_HENV;

    if (!SQL_SUCCEEDED(SQLAllocHandle(SQL_HANDLE_ENV, SQL_NULL_HANDLE, &h))) {
        throw_sql(env, "cannot allocate an ODBC environment", "HY001", 0);
        return 0;
    }
    SQLSetEnvAttr(h, SQL_ATTR_ODBC_VERSION, (SQLPOINTER) SQL_OV_ODBC3, 0);
    return (jlong) (intptr_t) h;
}

JNIEXPORT jlong JNICALL Java_empress_odbc_odbc_SQLAllocConnect(JNIEnv *env, jclass cls, jlong henv)
{
    SQLHDBC h = SQL_NULL_HDBC;

    check(env, SQL_HANDLE_ENV, HND(henv), SQLAllocHandle(SQL_HANDLE_DBC, HND(henv), &h));
    return (jlong) (intptr_t) h;
}

/* 1 when the connection string has a key among DSN, FILEDSN and DRIVER */
static int names_source(const char *s)
{
    while (*s) {
        size_t k;

        s += strspn(s, " \t;");
        k = strcspn(s, "=; \t");
        if ((k == 3 && !strncasecmp(s, "DSN", 3)) || (k == 7 && !strncasecmp(s, "FILEDSN", 7))
            || (k == 6 && !strncasecmp(s, "DRIVER", 6)))
            return 1;
        s += strcspn(s, ";");
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLDriverConnect(JNIEnv *env, jclass cls, jlong hdbc, jlong win,
        jstring in, jint inLen, jobjectArray out, jint outMax, jintArray outLen, jint completion)
{
    char *s = cstr(env, in), *conn;
    SQLCHAR buf[4096] = "";
    SQLSMALLINT n = 0;
    SQLRETURN rc;
    jint len;

    if (s == NULL)
        s = strdup("");
    conn = malloc(strlen(s) + 16);
    strcpy(conn, names_source(s) ? "" : "DRIVER=SQLite3;");
    strcat(conn, s);
    rc = SQLDriverConnect(HND(hdbc), NULL, (SQLCHAR *) conn, SQL_NTS, buf, sizeof buf, &n, SQL_DRIVER_NOPROMPT);
    free(conn);
    free(s);
    if (check(env, SQL_HANDLE_DBC, HND(hdbc), rc) == SQL_ERROR)
        return rc;
    len = n;
    if (out != NULL && (*env)->GetArrayLength(env, out) > 0)
        (*env)->SetObjectArrayElement(env, out, 0, jstr(env, (char *) buf, -1));
    if (outLen != NULL && (*env)->GetArrayLength(env, outLen) > 0)
        (*env)->SetIntArrayRegion(env, outLen, 0, 1, &len);
    return rc;
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLFreeConnect(JNIEnv *env, jclass cls, jlong hdbc)
{
    return check(env, SQL_HANDLE_DBC, HND(hdbc), SQLFreeHandle(SQL_HANDLE_DBC, HND(hdbc)));
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLFreeEnv(JNIEnv *env, jclass cls, jlong henv)
{
    return check(env, SQL_HANDLE_ENV, HND(henv), SQLFreeHandle(SQL_HANDLE_ENV, HND(henv)));
}

JNIEXPORT jlong JNICALL Java_empress_odbc_odbc_SQLGetConnectAttr(JNIEnv *env, jclass cls, jlong hdbc, jlong attr)
{
    SQLULEN v = 0;

    check(env, SQL_HANDLE_DBC, HND(hdbc), SQLGetConnectAttr(HND(hdbc), attr, &v, 0, NULL));
    return (jlong) v;
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLSetConnectAttr__JJJJ(JNIEnv *env, jclass cls, jlong hdbc, jlong attr,
        jlong value, jlong len)
{
    return check(env, SQL_HANDLE_DBC, HND(hdbc), SQLSetConnectAttr(HND(hdbc), attr, (SQLPOINTER) (intptr_t) value, 0));
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLSetConnectAttr__JJIJ(JNIEnv *env, jclass cls, jlong hdbc, jlong attr,
        jint value, jlong len)
{
    return Java_empress_odbc_odbc_SQLSetConnectAttr__JJJJ(env, cls, hdbc, attr, value, len);
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLSetConnectAttr__JJLjava_lang_String_2J(JNIEnv *env, jclass cls,
        jlong hdbc, jlong attr, jstring value, jlong len)
{
    char *p = cstr(env, value);
    SQLRETURN rc = SQLSetConnectAttr(HND(hdbc), attr, p, NTS(p));

    free(p);
    return check(env, SQL_HANDLE_DBC, HND(hdbc), rc);
}

JNIEXPORT jstring JNICALL Java_empress_odbc_odbc_SQLGetCatalogName(JNIEnv *env, jclass cls, jlong hdbc)
{
    SQLCHAR buf[1024] = "";
    SQLINTEGER n;

    if (check(env, SQL_HANDLE_DBC, HND(hdbc), SQLGetConnectAttr(HND(hdbc), SQL_ATTR_CURRENT_CATALOG, buf, sizeof buf,
            &n)) == SQL_ERROR)
        return NULL;
    return jstr(env, (char *) buf, -1);
}

/* out[0] = the statement as the driver would run it (up to max bytes) */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLNativeSql(JNIEnv *env, jclass cls, jlong hdbc, jstring in,
        jlong inLen, jobjectArray out, jlong max, jlongArray outLen)
{
    char *s = cstr(env, in), *buf = calloc(1, max + 1);
    SQLINTEGER n;
    SQLRETURN rc;

    /* SQLite's driver writes a NUL into the input at [max], the output's BufferLength - 1, whatever its length */
    if (s != NULL && strlen(s) < (size_t) max + 1)
        s = realloc(s, max + 1);
    rc = SQLNativeSql(HND(hdbc), STR(s), (SQLCHAR *) buf, max + 1, &n);

    if (check(env, SQL_HANDLE_DBC, HND(hdbc), rc) != SQL_ERROR)
        (*env)->SetObjectArrayElement(env, out, 0, jstr(env, buf, -1));
    free(s);
    free(buf);
    return rc;
}

/* Empress's own: the server echoes text back. Here the connection answers whether it is dead (08S01 if so). */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLEcho(JNIEnv *env, jclass cls, jlong hdbc, jstring text)
{
    SQLUINTEGER dead = SQL_CD_FALSE;

    if (check(env, SQL_HANDLE_DBC, HND(hdbc), SQLGetConnectAttr(HND(hdbc), SQL_ATTR_CONNECTION_DEAD, &dead, 0, NULL))
            == SQL_ERROR)
        return SQL_ERROR;
    if (dead == SQL_CD_TRUE) {
        throw_sql(env, "connection is dead", "08S01", 0);
        return SQL_ERROR;
    }
    return SQL_SUCCESS;
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLTransact(JNIEnv *env, jclass cls, jlong henv, jlong hdbc, jint op)
{
    return check(env, SQL_HANDLE_DBC, HND(hdbc), SQLEndTran(SQL_HANDLE_DBC, HND(hdbc), op));
}

JNIEXPORT jstring JNICALL Java_empress_odbc_odbc_SQLGetInfoString(JNIEnv *env, jclass cls, jlong hdbc, jint type,
        jint bufLen)
{
    char *buf = calloc(1, bufLen + 1);
    SQLSMALLINT n;
    jstring r = NULL;

    if (check(env, SQL_HANDLE_DBC, HND(hdbc), SQLGetInfo(HND(hdbc), type, buf, bufLen + 1, &n)) != SQL_ERROR)
        r = jstr(env, buf, -1);
    free(buf);
    return r;
}

JNIEXPORT jlong JNICALL Java_empress_odbc_odbc_SQLGetInfoLong(JNIEnv *env, jclass cls, jlong hdbc, jint type)
{
    uint64_t v = 0;     /* SQLUSMALLINT and SQLUINTEGER answers fill its low bytes */

    if (type == 10001)  /* Empress's scroll level */
        return 0;
    check(env, SQL_HANDLE_DBC, HND(hdbc), SQLGetInfo(HND(hdbc), type, &v, sizeof v, NULL));
    return (jlong) v;
}

JNIEXPORT jstring JNICALL Java_empress_odbc_odbc_SQLGetErrorMsg(JNIEnv *env, jclass cls, jint id, jstring text)
{
    return text;        /* Empress's message catalogue is not here */
}

/* ---- statements ---- */

static void drop_row(Stmt *s)
{
    s->kept = 0;
    s->rowstat = 0;
    s->rownum = 0;
    s->rcol = 0;
    s->first = s->fetched = s->pos = 0;
    s->last = -1;
}

static void free_params(Stmt *s)
{
    int i;

    for (i = 0; i < s->npar; i++)
        free(s->par[i].buf);
    free(s->par);
    s->par = NULL;
    s->npar = 0;
}

static SQLRETURN bind_params(JNIEnv *env, Stmt *s)
{
    SQLRETURN rc = SQL_SUCCESS;
    int i;

    for (i = 0; i < s->npar && rc != SQL_ERROR; i++) {
        Param *p = &s->par[i];
        SQLPOINTER v = p->buf ? (SQLPOINTER) p->buf : (SQLPOINTER) &p->v;

        rc = CHECK_STMT(s, SQLBindParameter(s->h, i + 1, p->io, p->ctype, p->sqltype,
                p->ind > 0 ? p->ind : 1, 0, v, p->ind > 0 ? p->ind : 0, &p->ind));
    }
    return rc;
}

JNIEXPORT jlong JNICALL Java_empress_odbc_odbc_SQLAllocStmt(JNIEnv *env, jclass cls, jlong hdbc)
{
    Stmt *s = calloc(1, sizeof *s);

    s->dbc = HND(hdbc);
    if (check(env, SQL_HANDLE_DBC, s->dbc, SQLAllocHandle(SQL_HANDLE_STMT, s->dbc, &s->h)) == SQL_ERROR) {
        free(s);
        return 0;
    }
    pthread_mutex_lock(&stmts_lock);
    s->next = stmts;
    stmts = s;
    pthread_mutex_unlock(&stmts_lock);
    return (jlong) (intptr_t) s;
}

static void unstage(Stmt *s);

/* Frees the ODBC statement and what the Stmt holds, and takes the Stmt off the list; the Stmt itself stays. */
static SQLRETURN release(Stmt *s)
{
    SQLRETURN rc = s->h ? SQLFreeHandle(SQL_HANDLE_STMT, s->h) : SQL_SUCCESS;
    Stmt **p;

    for (p = &stmts; *p != NULL; p = &(*p)->next)
        if (*p == s) {
            *p = s->next;
            break;
        }
    free_params(s);
    free(s->sql);
    free(s->ctype);
    free(s->row);
    free(s->start);
    free(s->len);
    unstage(s);
    memset(s, 0, sizeof *s);
    return rc;
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLFreeStmt(JNIEnv *env, jclass cls, jlong stmt, jint op)
{
    Stmt *s = STMT(stmt);
    SQLRETURN rc;

    drop_row(s);
    if (op != SQL_DROP)
        return CHECK_STMT(s, SQLFreeStmt(s->h, op));
    if (s->outs != NULL)
        (*env)->DeleteGlobalRef(env, s->outs);
    pthread_mutex_lock(&stmts_lock);
    rc = release(s);
    pthread_mutex_unlock(&stmts_lock);
    free(s);
    return rc;
}

/* Frees the connection's statements (their Stmts are left for the Java side to drop), then disconnects. */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLDisconnect(JNIEnv *env, jclass cls, jlong hdbc)
{
    Stmt *s, *next;

    pthread_mutex_lock(&stmts_lock);
    for (s = stmts; s != NULL; s = next) {
        next = s->next;
        if (s->dbc == HND(hdbc))
            release(s);
    }
    pthread_mutex_unlock(&stmts_lock);
    return check(env, SQL_HANDLE_DBC, HND(hdbc), SQLDisconnect(HND(hdbc)));
}

/*
 * Cursor scrollability, type, sensitivity, concurrency, keyset size (-99: leave as is) and rows per fetch.
 * ODBC refuses these on a prepared statement (HY011): the statement is then allocated again, and its SQL
 * prepared and its parameters bound again.
 */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLSetStmtTypesAndConcurency(JNIEnv *env, jclass cls, jlong stmt,
        jlong a, jlong b, jlong c, jlong d, jlong e, jint rows)
{
    static const SQLINTEGER attr[] = { SQL_ATTR_CURSOR_SCROLLABLE, SQL_ATTR_CURSOR_TYPE, SQL_ATTR_CURSOR_SENSITIVITY,
                                       SQL_ATTR_CONCURRENCY, SQL_ATTR_KEYSET_SIZE };
    jlong val[] = { a, b, c, d, e };
    Stmt *s = STMT(stmt);
    int i, again = 0;
    SQLRETURN rc;

    s->rowset = rows;
    s->fwdonly = b == SQL_CURSOR_FORWARD_ONLY && d == -99;     /* updatable: SQLite updates static cursors only */
    s->sens = c == -99 ? SQL_UNSPECIFIED : c;
    /* -99: updatable, but read-only for a sensitive cursor (empressStatement.SetTypeAndCurrency) */
    s->conc = d != -99 ? d : b == SQL_CURSOR_DYNAMIC ? SQL_CONCUR_READ_ONLY : SQL_CONCUR_VALUES;
    if (s->fwdonly)
        val[1] = SQL_CURSOR_STATIC;
    for (i = 0; i < 5; i++) {
        SQLULEN cur = 0;

        if (val[i] == -99)
            continue;
        if (SQL_SUCCEEDED(SQLGetStmtAttr(s->h, attr[i], &cur, 0, NULL)) && cur == (SQLULEN) val[i])
            continue;
        rc = SQLSetStmtAttr(s->h, attr[i], (SQLPOINTER) (intptr_t) val[i], 0);
        if (rc == SQL_ERROR && !again && has_state(SQL_HANDLE_STMT, s->h, "HY011")) {
            SQLULEN keep[SQL_ATTR_MAX_LENGTH + 1];      /* query timeout, max rows, noscan, max length: kept */
            int k;

            for (k = 0; k <= SQL_ATTR_MAX_LENGTH; k++)
                SQLGetStmtAttr(s->h, k, &keep[k], 0, NULL);
            SQLFreeHandle(SQL_HANDLE_STMT, s->h);
            if (check(env, SQL_HANDLE_DBC, s->dbc, SQLAllocHandle(SQL_HANDLE_STMT, s->dbc, &s->h)) == SQL_ERROR)
                return SQL_ERROR;
            for (k = 0; k <= SQL_ATTR_MAX_LENGTH; k++)
                SQLSetStmtAttr(s->h, k, (SQLPOINTER) keep[k], 0);
            again = 1;
            i = -1;
            continue;
        }
        if (CHECK_STMT(s, rc) == SQL_ERROR)
            return SQL_ERROR;
    }
    if (again && s->sql != NULL && CHECK_STMT(s, SQLPrepare(s->h, (SQLCHAR *) s->sql, SQL_NTS)) == SQL_ERROR)
        return SQL_ERROR;
    return again ? bind_params(env, s) : SQL_SUCCESS;
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLPrepare(JNIEnv *env, jclass cls, jlong stmt, jstring sql, jint len)
{
    Stmt *s = STMT(stmt);

    drop_row(s);
    free(s->sql);
    s->sql = cstr(env, sql);
    return CHECK_STMT(s, SQLPrepare(s->h, (SQLCHAR *) s->sql, NTS(s->sql)));
}

static SQLSMALLINT result_cols(Stmt *s)
{
    SQLSMALLINT n = 0;

    SQLNumResultCols(s->h, &n);
    return n;
}

/* 0 for a statement that yields rows, 1 for any other */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLGetSQLAction(JNIEnv *env, jclass cls, jlong stmt)
{
    return result_cols(STMT(stmt)) > 0 ? 0 : 1;
}

JNIEXPORT jboolean JNICALL Java_empress_odbc_odbc_ResultsetReturned(JNIEnv *env, jclass cls, jlong stmt)
{
    if (STMT(stmt)->outs != NULL)       /* a call whose row goes into its OUT parameters returns none */
        return JNI_FALSE;
    return result_cols(STMT(stmt)) > 0;
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLNumParams(JNIEnv *env, jclass cls, jlong stmt)
{
    SQLSMALLINT n = 0;

    CHECK_STMT(STMT(stmt), SQLNumParams(STMT(stmt)->h, &n));
    return n;
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLNumResultCols(JNIEnv *env, jclass cls, jlong stmt)
{
    SQLSMALLINT n = 0;

    CHECK_STMT(STMT(stmt), SQLNumResultCols(STMT(stmt)->h, &n));
    return n;
}

/*
 * After a call, the values of its OUT and IN/OUT parameters into their ParamValue objects, where the
 * CallableStatement reads them: longParam[0], floatParam[0], doubleParam[0], or byteParam with outLen[0] its
 * length; outLen[0] is -1 for NULL.
 */
static void put_outs(JNIEnv *env, Stmt *s)
{
    int i;

    for (i = 0; s->outs != NULL && i < s->npar; i++) {
        Param *p = &s->par[i];
        jobject o, a;
        jclass c;
        jlong n = p->ind == SQL_NULL_DATA ? -1 : 0;

        if (p->io == SQL_PARAM_INPUT)
            continue;
        o = (*env)->GetObjectArrayElement(env, s->outs, i);
        c = (*env)->GetObjectClass(env, o);
        if (p->buf != NULL && n == 0) {
            a = (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, c, "byteParam", "[B"));
            n = (*env)->GetArrayLength(env, a);
            if (p->ind >= 0 && p->ind < n)
                n = p->ind;
            (*env)->SetByteArrayRegion(env, a, 0, n, (jbyte *) p->buf);
        } else if (p->ctype == SQL_C_SBIGINT) {
            a = (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, c, "longParam", "[J"));
            (*env)->SetLongArrayRegion(env, a, 0, 1, (jlong *) &p->v.l);
        } else if (p->ctype == SQL_C_FLOAT) {
            a = (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, c, "floatParam", "[F"));
            (*env)->SetFloatArrayRegion(env, a, 0, 1, &p->v.f);
        } else if (p->ctype == SQL_C_DOUBLE) {
            a = (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, c, "doubleParam", "[D"));
            (*env)->SetDoubleArrayRegion(env, a, 0, 1, &p->v.d);
        }
        a = (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, c, "outLen", "[J"));
        (*env)->SetLongArrayRegion(env, a, 0, 1, &n);
    }
}

/* 0 or 1 done, 99 a parameter needs data, 100 no rows matched */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLExecute(JNIEnv *env, jclass cls, jlong stmt)
{
    Stmt *s = STMT(stmt);
    SQLRETURN rc;
    int i;

    drop_row(s);
    for (i = 0; i < s->npar; i++)
        if (s->par[i].ind == SQL_DATA_AT_EXEC)  /* SQLParamData runs it once the data is in */
            return SQL_NEED_DATA;
    if (s->outs != NULL)        /* the row a call read its OUT parameters from stays open till it runs again */
        SQLFreeStmt(s->h, SQL_CLOSE);
    rc = CHECK_STMT(s, SQLExecute(s->h));
    if (SQL_SUCCEEDED(rc))
        put_outs(env, s);
    return rc;
}

JNIEXPORT jlong JNICALL Java_empress_odbc_odbc_SQLRowCount(JNIEnv *env, jclass cls, jlong stmt)
{
    SQLLEN n = 0;

    CHECK_STMT(STMT(stmt), SQLRowCount(STMT(stmt)->h, &n));
    return n;
}

JNIEXPORT jstring JNICALL Java_empress_odbc_odbc_SQLGetCursorName(JNIEnv *env, jclass cls, jlong stmt, jint bufLen)
{
    SQLCHAR buf[256] = "";
    SQLSMALLINT n;

    if (CHECK_STMT(STMT(stmt), SQLGetCursorName(STMT(stmt)->h, buf, sizeof buf, &n)) == SQL_ERROR)
        return NULL;
    return jstr(env, (char *) buf, -1);
}

/* SQLite's driver has no cursor names (unixODBC answers IM001): the name is then the Java side's alone. */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLSetCursorName(JNIEnv *env, jclass cls, jlong stmt, jstring name,
        jint len)
{
    char *p = cstr(env, name);
    SQLRETURN rc = SQLSetCursorName(STMT(stmt)->h, STR(p));

    free(p);
    if (rc == SQL_ERROR && has_state(SQL_HANDLE_STMT, STMT(stmt)->h, "IM001"))
        return SQL_SUCCESS;
    return CHECK_STMT(STMT(stmt), rc);
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLCancel(JNIEnv *env, jclass cls, jlong stmt)
{
    return CHECK_STMT(STMT(stmt), SQLCancel(STMT(stmt)->h));
}

/* 0 when another result follows, 100 when none does */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLMoreResults(JNIEnv *env, jclass cls, jlong stmt)
{
    return CHECK_STMT(STMT(stmt), SQLMoreResults(STMT(stmt)->h));
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLGetStmtAttr__JJ_3IJ_3J(JNIEnv *env, jclass cls, jlong stmt,
        jlong attr, jintArray value, jlong bufLen, jlongArray len)
{
    SQLULEN v = 0;
    jint i;
    SQLRETURN rc = CHECK_STMT(STMT(stmt), SQLGetStmtAttr(STMT(stmt)->h, attr, &v, 0, NULL));

    i = (jint) v;
    if (rc != SQL_ERROR)
        (*env)->SetIntArrayRegion(env, value, 0, 1, &i);
    return rc;
}

/*
 * The parameters, ParamValue objects (NULL when there are none); by paramtype: 1, 2 integers, 4 float,
 * 5 double, 7 a byte (objType 2) or bytes, 8 a stream whose data comes at execution (SQLParamData), else text
 * in byteParam (NULL for SQL NULL).
 * iotype 1 IN, 2 IN/OUT, 4 OUT, as ODBC numbers them. OUT and IN/OUT values go into the Param: text into a
 * copy of byteParam, which the CallableStatement makes as long as the longest value it takes, and where an
 * IN/OUT value ends at the first NUL. SQLExecute puts them back into the ParamValue objects (put_outs).
 */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLBindParameters(JNIEnv *env, jclass cls, jlong stmt, jint count,
        jobjectArray params)
{
    Stmt *s = STMT(stmt);
    SQLRETURN rc;
    int i;

    free_params(s);
    if (s->outs != NULL)
        (*env)->DeleteGlobalRef(env, s->outs);
    s->outs = NULL;
    if (params == NULL || count <= 0)
        return SQL_SUCCESS;
    s->par = calloc(count, sizeof(Param));
    s->npar = count;
    for (i = 0; i < count; i++) {
        jobject o = (*env)->GetObjectArrayElement(env, params, i);
        jclass c = (*env)->GetObjectClass(env, o);
        jint io = (*env)->GetIntField(env, o, (*env)->GetFieldID(env, c, "iotype", "I"));
        jint type = (*env)->GetIntField(env, o, (*env)->GetFieldID(env, c, "paramtype", "I"));
        jint obj = (*env)->GetIntField(env, o, (*env)->GetFieldID(env, c, "objType", "I"));
        jbyteArray bytes = (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, c, "byteParam", "[B"));
        jobject num = NULL;
        Param *p = &s->par[i];

        p->io = io ? io : SQL_PARAM_INPUT;
        if (type == 1 || type == 2 || (type == 7 && obj == 2)) {
            p->ctype = SQL_C_SBIGINT;
            p->sqltype = SQL_BIGINT;
            num = (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, c, "longParam", "[J"));
            (*env)->GetLongArrayRegion(env, num, 0, 1, (jlong *) &p->v.l);
        } else if (type == 4) {
            p->ctype = SQL_C_FLOAT;
            p->sqltype = SQL_REAL;
            num = (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, c, "floatParam", "[F"));
            (*env)->GetFloatArrayRegion(env, num, 0, 1, &p->v.f);
        } else if (type == 5) {
            p->ctype = SQL_C_DOUBLE;
            p->sqltype = SQL_DOUBLE;
            num = (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, c, "doubleParam", "[D"));
            (*env)->GetDoubleArrayRegion(env, num, 0, 1, &p->v.d);
        } else {
            p->ctype = type == 7 ? SQL_C_BINARY : SQL_C_CHAR;
            p->sqltype = type == 7 ? SQL_VARBINARY : SQL_VARCHAR;
            p->ind = SQL_NULL_DATA;
            if (bytes != NULL) {
                p->ind = (*env)->GetArrayLength(env, bytes);
                p->buf = malloc(p->ind + 1);
                (*env)->GetByteArrayRegion(env, bytes, 0, p->ind, (jbyte *) p->buf);
                if (type == 3 && p->io == SQL_PARAM_INPUT)      /* text */
                    long_date(&p->buf, &p->ind);
            }
            if (type == 8)      /* a stream, Blob or Clob: its data comes at execution */
                p->ind = SQL_DATA_AT_EXEC;
        }
        if (p->io != SQL_PARAM_INPUT && s->outs == NULL)
            s->outs = (*env)->NewGlobalRef(env, params);
    }
    rc = bind_params(env, s);
    for (i = 0; i < count && rc != SQL_ERROR; i++) {
        Param *p = &s->par[i];
        SQLLEN size = p->ind;

        if (p->io == SQL_PARAM_INPUT || p->buf == NULL)
            continue;
        p->buf[size] = '\0';
        p->ind = p->io == SQL_PARAM_OUTPUT ? 0 : (SQLLEN) strlen(p->buf);
        rc = CHECK_STMT(s, SQLBindParameter(s->h, i + 1, p->io, p->ctype, p->sqltype, size, 0, p->buf, size + 1,
                &p->ind));
    }
    return rc;
}

/* The SQL type of parameter n, as JDBC codes it (wide text as plain text). */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLDescribeParamDatatype(JNIEnv *env, jclass cls, jlong stmt, jint n)
{
    SQLSMALLINT type = 0, digits, nullable;
    SQLULEN size;

    if (CHECK_STMT(STMT(stmt), SQLDescribeParam(STMT(stmt)->h, n, &type, &size, &digits, &nullable)) == SQL_ERROR)
        return 0;
    if (type == SQL_WCHAR)
        type = SQL_CHAR;
    else if (type == SQL_WVARCHAR)
        type = SQL_VARCHAR;
    else if (type == SQL_WLONGVARCHAR)
        type = SQL_LONGVARCHAR;
    return type;
}

/* ---- data at execution: streams, Blob and Clob parameters ---- */

/* 1 when each of the n bytes is ASCII (below 0x80) */
static int ascii(const char *p, jlong n)
{
    jlong i;

    for (i = 0; i < n; i++)
        if (p[i] & 0x80)
            return 0;
    return 1;
}

/*
 * {99, the parameter (1-based) whose data SQLPutData sends next}, and once every parameter has its data, the
 * statement run: {SQLExecute's answer, 0}. The bridge gathers the data itself: the C type is settled only when a
 * value is whole, text when it is ASCII without NUL (an ASCII stream into a TEXT column stays readable as text),
 * else bytes (SQLite's ODBC driver gives a BLOB as hex text to a text read, and ends text at a NUL).
 */
JNIEXPORT jintArray JNICALL Java_empress_odbc_odbc_SQLParamData(JNIEnv *env, jclass cls, jlong stmt)
{
    Stmt *s = STMT(stmt);
    jint r[2] = { SQL_NEED_DATA, 0 };
    jintArray a;
    int i;

    if (s->put > 0 && s->par[s->put - 1].ind > 0) {
        Param *p = &s->par[s->put - 1];
        int text = ascii(p->buf, p->ind) && memchr(p->buf, 0, p->ind) == NULL;

        p->ctype = text ? SQL_C_CHAR : SQL_C_BINARY;
        p->sqltype = text ? SQL_LONGVARCHAR : SQL_LONGVARBINARY;
    }
    for (i = s->put; i < s->npar && s->par[i].ind != SQL_DATA_AT_EXEC; i++)
        ;
    s->put = i < s->npar ? i + 1 : 0;
    if (s->put > 0) {
        s->par[i].ind = 0;
        r[1] = s->put;
    } else if (bind_params(env, s) == SQL_ERROR
               || (r[0] = Java_empress_odbc_odbc_SQLExecute(env, cls, stmt)) == SQL_ERROR)
        return NULL;
    a = (*env)->NewIntArray(env, 2);
    (*env)->SetIntArrayRegion(env, a, 0, 2, r);
    return a;
}

/* Appends len bytes of data to the value of the parameter taking data (NULL data: the value is NULL). */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLPutData__J_3BJ(JNIEnv *env, jclass cls, jlong stmt, jbyteArray data,
        jlong len)
{
    Stmt *s = STMT(stmt);
    Param *p;

    if (s->put == 0) {
        throw_sql(env, "function sequence error", "HY010", 0);
        return SQL_ERROR;
    }
    p = &s->par[s->put - 1];
    if (data == NULL) {
        p->ind = SQL_NULL_DATA;
        return SQL_SUCCESS;
    }
    if (p->ind < 0)
        p->ind = 0;
    p->buf = realloc(p->buf, p->ind + len + 1);
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) p->buf + p->ind);
    p->ind += len;
    return SQL_SUCCESS;
}

/* Only ever called with (NULL, 0): the value is NULL. */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLPutData__JLjava_lang_String_2J(JNIEnv *env, jclass cls, jlong stmt,
        jstring data, jlong len)
{
    return Java_empress_odbc_odbc_SQLPutData__J_3BJ(env, cls, stmt, NULL, 0);
}

/* true when the first n bytes are ASCII */
JNIEXPORT jboolean JNICALL Java_empress_odbc_odbc_JUT_1checkAsciiStr(JNIEnv *env, jclass cls, jbyteArray bytes, jint n)
{
    jbyte *b = (*env)->GetByteArrayElements(env, bytes, NULL);
    jboolean r = ascii((char *) b, n);

    (*env)->ReleaseByteArrayElements(env, bytes, b, JNI_ABORT);
    return r;
}

/* ---- rows ---- */

/* The SQL type of column col (SQLite gives 91-93 for date, time and timestamp) */
static SQLLEN col_type(Stmt *s, int col)
{
    SQLLEN t = SQL_VARCHAR;

    SQLColAttribute(s->h, col, SQL_DESC_TYPE, NULL, 0, NULL, &t);
    return t;
}

/* Describes the n columns of the result: binary ones are kept as bytes, the others as UTF-8 text. */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLColDataType(JNIEnv *env, jclass cls, jlong stmt, jint n)
{
    Stmt *s = STMT(stmt);
    int i;

    s->ncol = n > 0 ? n : 0;
    s->ctype = realloc(s->ctype, (s->ncol + 1) * sizeof *s->ctype);
    s->start = realloc(s->start, (s->ncol + 1) * sizeof *s->start);
    s->len = realloc(s->len, (s->ncol + 1) * sizeof *s->len);
    for (i = 0; i < s->ncol; i++) {
        SQLLEN t = col_type(s, i + 1);

        s->ctype[i] = (t == SQL_BINARY || t == SQL_VARBINARY || t == SQL_LONGVARBINARY) ? SQL_C_BINARY : SQL_C_CHAR;
    }
    drop_row(s);
    return 0;
}

static void room(Stmt *s, size_t need)
{
    if (need <= s->rowcap)
        return;
    s->rowcap = need > 2 * s->rowcap ? need : 2 * s->rowcap;
    s->row = realloc(s->row, s->rowcap);
}

/* Appends column col's whole value to the kept row; a TIME column's "hh:mm:ss" after the day 1970-01-01. */
static SQLRETURN keep_col(JNIEnv *env, Stmt *s, int col)
{
    int nul = s->ctype[col] == SQL_C_CHAR;
    SQLRETURN rc;
    char *p;

    s->start[col] = s->rowlen;
    s->len[col] = 0;
    for (;;) {
        SQLLEN ind = 0, left, n;

        room(s, s->rowlen + 1024);
        left = s->rowcap - s->rowlen;
        rc = SQLGetData(s->h, col + 1, s->ctype[col], s->row + s->rowlen, left, &ind);
        if (rc == SQL_NO_DATA)
            return SQL_SUCCESS;
        if (CHECK_STMT(s, rc) == SQL_ERROR)
            return rc;
        if (ind == SQL_NULL_DATA) {
            s->len[col] = -1;
            return rc;
        }
        n = (ind == SQL_NO_TOTAL || ind > left - nul) ? left - nul : ind;
        s->rowlen += n;
        s->len[col] += n;
        if (rc == SQL_SUCCESS)
            break;
        if (ind != SQL_NO_TOTAL)
            room(s, s->rowlen + (ind - n) + 1);
    }
    p = s->row + s->start[col];
    if (nul && s->len[col] >= 8 && p[2] == ':' && col_type(s, col + 1) == SQL_TYPE_TIME) {
        room(s, s->rowlen + 11);
        p = s->row + s->start[col];
        memmove(p + 11, p, s->len[col]);
        memcpy(p, "1970-01-01 ", 11);
        s->rowlen += 11;
        s->len[col] += 11;
    }
    return rc;
}

/* 0 with the row kept, 100 at the end */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLFetch(JNIEnv *env, jclass cls, jlong stmt)
{
    Stmt *s = STMT(stmt);
    SQLRETURN rc = CHECK_STMT(s, SQLFetch(s->h));
    int i;

    s->kept = 0;
    s->rowstat = 0;
    if (rc == SQL_ERROR || rc == SQL_NO_DATA)
        return rc;
    s->rowlen = 0;
    for (i = 0; i < s->ncol; i++)
        if (keep_col(env, s, i) == SQL_ERROR)
            return SQL_ERROR;
    s->kept = 1;
    s->rownum++;
    return SQL_SUCCESS;
}

/*
 * The kept row's text values one after another; offs[i] = where column i+1 starts, -2 for NULL, -1 for a value
 * not given here (empty ones, which the Java side could not tell from the next, and bytes).
 */
JNIEXPORT jbyteArray JNICALL Java_empress_odbc_odbc_SQLGetDataCache(JNIEnv *env, jclass cls, jlong stmt,
        jlongArray offs)
{
    Stmt *s = STMT(stmt);
    jsize n = (*env)->GetArrayLength(env, offs), i;
    jlong *o = calloc(n + 1, sizeof *o), at = 0;
    jbyteArray b;

    for (i = 0; i < n; i++) {
        o[i] = -1;
        if (!s->kept || i >= s->ncol)
            continue;
        if (s->len[i] < 0)
            o[i] = -2;
        else if (s->len[i] > 0 && s->ctype[i] == SQL_C_CHAR) {
            o[i] = at;
            at += s->len[i];
        }
    }
    b = (*env)->NewByteArray(env, at);
    for (i = 0; i < n; i++)
        if (o[i] >= 0)
            (*env)->SetByteArrayRegion(env, b, o[i], s->len[i], (jbyte *) s->row + s->start[i]);
    (*env)->SetLongArrayRegion(env, offs, 0, n, o);
    free(o);
    return b;
}

/* ---- long values in pieces: streams, Blob and Clob ---- */

/*
 * Column col's value in the kept row: whole for max < 0, else the next max bytes from the read position, which
 * moves past them. The position starts at 0 on another column or row. *n = the bytes, -1 for NULL; NULL thrown.
 */
static const char *piece(JNIEnv *env, Stmt *s, int col, jlong max, jlong *n)
{
    const char *p;

    if (!s->kept) {
        throw_sql(env, "no current row", "24000", 0);
        return NULL;
    }
    if (col < 1 || col > s->ncol) {
        throw_sql(env, "invalid column number", "07009", 0);
        return NULL;
    }
    if (s->rcol != col || s->rrow != s->rownum) {
        s->rcol = col;
        s->rrow = s->rownum;
        s->rpos = 0;
    }
    *n = s->len[col - 1];
    p = s->row + s->start[col - 1];
    if (*n < 0 || max < 0)
        return p;
    p += s->rpos < *n ? s->rpos : *n;
    *n = s->rpos < *n ? *n - s->rpos : 0;
    if (*n > max)
        *n = max;
    s->rpos += *n;
    return p;
}

/* The whole value (max -1) or its next max bytes; len[0] = their number, -1 for NULL. */
JNIEXPORT jbyteArray JNICALL Java_empress_odbc_odbc_SQLGetDataBytes(JNIEnv *env, jclass cls, jlong stmt, jint col,
        jint max, jlongArray len)
{
    jlong n;
    const char *p = piece(env, STMT(stmt), col, max, &n);
    jbyteArray b;

    if (p == NULL)
        return NULL;
    b = (*env)->NewByteArray(env, n > 0 ? n : 0);
    if (n > 0)
        (*env)->SetByteArrayRegion(env, b, 0, n, (const jbyte *) p);
    (*env)->SetLongArrayRegion(env, len, 0, 1, &n);
    return b;
}

/* Sets the 0-based read position in column col's value of the kept row (the current row of the rowset). */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLResetDataPos(JNIEnv *env, jclass cls, jlong stmt, jlong row, jint col,
        jlong pos)
{
    Stmt *s = STMT(stmt);
    jlong n;

    if (piece(env, s, col, 0, &n) == NULL)
        return SQL_ERROR;
    if (pos < 0) {
        throw_sql(env, "invalid position", "HY109", 0);
        return SQL_ERROR;
    }
    s->rpos = pos;
    return SQL_SUCCESS;
}

/* true when column col's value in the kept row is ASCII (row: the current row of the rowset) */
JNIEXPORT jboolean JNICALL Java_empress_odbc_odbc_SQLDataIsAscii(JNIEnv *env, jclass cls, jlong stmt, jint row,
        jint col)
{
    Stmt *s = STMT(stmt);

    if (!s->kept || col < 1 || col > s->ncol)
        return JNI_FALSE;
    return s->len[col - 1] < 0 || ascii(s->row + s->start[col - 1], s->len[col - 1]);
}

/* Column col of the kept row, whole for max -1, else its next max bytes (see piece); NULL for SQL NULL. */
JNIEXPORT jstring JNICALL Java_empress_odbc_odbc_SQLGetDataStr(JNIEnv *env, jclass cls, jlong stmt, jint col, jint max)
{
    Stmt *s = STMT(stmt);

    if (!s->kept) {
        throw_sql(env, "no current row", "24000", 0);
        return NULL;
    }
    if (col < 1 || col > s->ncol) {
        throw_sql(env, "invalid column number", "07009", 0);
        return NULL;
    }
    if (s->len[col - 1] < 0)
        return NULL;
    if (max > 0) {              /* EmpClob.getSubString, from the read position */
        jlong n;
        const char *p = piece(env, s, col, max, &n);

        return jstr(env, p, n);
    }
    return jstr(env, s->row + s->start[col - 1], s->len[col - 1]);
}

/* ---- metadata ---- */

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLColAttributeInt(JNIEnv *env, jclass cls, jlong stmt, jint col,
        jint field)
{
    Stmt *s = STMT(stmt);
    SQLLEN v = 0;

    if (field == 1100)          /* Empress's own: the length of the value in the current row (Blob, Clob) */
        return s->kept && col >= 1 && col <= s->ncol && s->len[col - 1] > 0 ? (jint) s->len[col - 1] : 0;
    if (CHECK_STMT(s, SQLColAttribute(s->h, col, field, NULL, 0, NULL, &v)) == SQL_ERROR)
        return 0;
    /* 1002, SQL_DESC_TYPE, as JDBC codes it: SQLite gives 91-93 for date and time; wide text as plain text */
    if (field == 1002 && v == SQL_WCHAR)
        v = SQL_CHAR;
    else if (field == 1002 && v == SQL_WVARCHAR)
        v = SQL_VARCHAR;
    else if (field == 1002 && v == SQL_WLONGVARCHAR)
        v = SQL_LONGVARCHAR;
    return (jint) v;
}

JNIEXPORT jstring JNICALL Java_empress_odbc_odbc_SQLColAttributeStr(JNIEnv *env, jclass cls, jlong stmt, jint col,
        jint field, jint bufLen)
{
    Stmt *s = STMT(stmt);
    char buf[256] = "", *p = buf;
    SQLSMALLINT n = 0;
    jstring r;

    if (CHECK_STMT(s, SQLColAttribute(s->h, col, field, buf, sizeof buf, &n, NULL)) == SQL_ERROR)
        return NULL;
    if (n >= (SQLSMALLINT) sizeof buf) {         /* never cut a name short */
        p = calloc(1, n + 1);
        SQLColAttribute(s->h, col, field, p, n + 1, &n, NULL);
    }
    r = jstr(env, p, -1);
    if (p != buf)
        free(p);
    return r;
}

/* Frees the n names a catalogue function was given; throws its error. */
static SQLRETURN names_done(JNIEnv *env, jlong stmt, char **name, int n, SQLRETURN rc)
{
    while (n > 0)
        free(name[--n]);
    return CHECK_STMT(STMT(stmt), rc);
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLTables(JNIEnv *env, jclass cls, jlong stmt, jstring cat, jint catLen,
        jstring sch, jint schLen, jstring tbl, jint tblLen, jstring types, jint typesLen)
{
    char *a[] = { cstr(env, cat), cstr(env, sch), cstr(env, tbl), cstr(env, types) };

    return names_done(env, stmt, a, 4, SQLTables(STMT(stmt)->h, STR(a[0]), STR(a[1]), STR(a[2]), STR(a[3])));
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLColumns(JNIEnv *env, jclass cls, jlong stmt, jstring cat, jint catLen,
        jstring sch, jint schLen, jstring tbl, jint tblLen, jstring col, jint colLen)
{
    char *a[] = { cstr(env, cat), cstr(env, sch), cstr(env, tbl), cstr(env, col) };

    return names_done(env, stmt, a, 4, SQLColumns(STMT(stmt)->h, STR(a[0]), STR(a[1]), STR(a[2]), STR(a[3])));
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLPrimaryKeys(JNIEnv *env, jclass cls, jlong stmt, jstring cat,
        jint catLen, jstring sch, jint schLen, jstring tbl, jint tblLen)
{
    char *a[] = { cstr(env, cat), cstr(env, sch), cstr(env, tbl) };

    return names_done(env, stmt, a, 3, SQLPrimaryKeys(STMT(stmt)->h, STR(a[0]), STR(a[1]), STR(a[2])));
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLForeignKeys(JNIEnv *env, jclass cls, jlong stmt, jstring pkCat,
        jint pkCatLen, jstring pkSch, jint pkSchLen, jstring pkTbl, jint pkTblLen, jstring fkCat, jint fkCatLen,
        jstring fkSch, jint fkSchLen, jstring fkTbl, jint fkTblLen)
{
    char *a[] = { cstr(env, pkCat), cstr(env, pkSch), cstr(env, pkTbl), cstr(env, fkCat), cstr(env, fkSch),
                  cstr(env, fkTbl) };

    return names_done(env, stmt, a, 6, SQLForeignKeys(STMT(stmt)->h, STR(a[0]), STR(a[1]), STR(a[2]), STR(a[3]),
                                                      STR(a[4]), STR(a[5])));
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLStatistics(JNIEnv *env, jclass cls, jlong stmt, jstring cat,
        jint catLen, jstring sch, jint schLen, jstring tbl, jint tblLen, jint unique, jint accuracy)
{
    char *a[] = { cstr(env, cat), cstr(env, sch), cstr(env, tbl) };

    return names_done(env, stmt, a, 3, SQLStatistics(STMT(stmt)->h, STR(a[0]), STR(a[1]), STR(a[2]), unique,
                                                     accuracy));
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLSpecialColumns(JNIEnv *env, jclass cls, jlong stmt, jint type,
        jstring cat, jint catLen, jstring sch, jint schLen, jstring tbl, jint tblLen, jint scope, jint nullable)
{
    char *a[] = { cstr(env, cat), cstr(env, sch), cstr(env, tbl) };

    return names_done(env, stmt, a, 3, SQLSpecialColumns(STMT(stmt)->h, type, STR(a[0]), STR(a[1]), STR(a[2]), scope,
                                                         nullable));
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLProcedures(JNIEnv *env, jclass cls, jlong stmt, jstring cat,
        jint catLen, jstring sch, jint schLen, jstring proc, jint procLen)
{
    char *a[] = { cstr(env, cat), cstr(env, sch), cstr(env, proc) };

    return names_done(env, stmt, a, 3, SQLProcedures(STMT(stmt)->h, STR(a[0]), STR(a[1]), STR(a[2])));
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLProcedureColumns(JNIEnv *env, jclass cls, jlong stmt, jstring cat,
        jint catLen, jstring sch, jint schLen, jstring proc, jint procLen, jstring col, jint colLen)
{
    char *a[] = { cstr(env, cat), cstr(env, sch), cstr(env, proc), cstr(env, col) };

    return names_done(env, stmt, a, 4, SQLProcedureColumns(STMT(stmt)->h, STR(a[0]), STR(a[1]), STR(a[2]),
                                                           STR(a[3])));
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLTablePrivileges(JNIEnv *env, jclass cls, jlong stmt, jstring cat,
        jint catLen, jstring sch, jint schLen, jstring tbl, jint tblLen)
{
    char *a[] = { cstr(env, cat), cstr(env, sch), cstr(env, tbl) };

    return names_done(env, stmt, a, 3, SQLTablePrivileges(STMT(stmt)->h, STR(a[0]), STR(a[1]), STR(a[2])));
}

/*
 * SQLite's driver answers an empty list, but tells unixODBC it has no SQLColumnPrivileges, and unixODBC refuses the
 * call (IM001): the empty list is then made here.
 */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLColumnPrivileges(JNIEnv *env, jclass cls, jlong stmt, jstring cat,
        jint catLen, jstring sch, jint schLen, jstring tbl, jint tblLen, jstring col, jint colLen)
{
    char *a[] = { cstr(env, cat), cstr(env, sch), cstr(env, tbl), cstr(env, col) };
    SQLRETURN rc = SQLColumnPrivileges(STMT(stmt)->h, STR(a[0]), STR(a[1]), STR(a[2]), STR(a[3]));

    if (rc == SQL_ERROR && has_state(SQL_HANDLE_STMT, STMT(stmt)->h, "IM001"))
        rc = SQLExecDirect(STMT(stmt)->h, (SQLCHAR *) "SELECT NULL TABLE_CAT, NULL TABLE_SCHEM, NULL TABLE_NAME, "
                           "NULL COLUMN_NAME, NULL GRANTOR, NULL GRANTEE, NULL PRIVILEGE, NULL IS_GRANTABLE WHERE 0",
                           SQL_NTS);
    return names_done(env, stmt, a, 4, rc);
}

/* SQLTables listing the catalogues, schemas or table types: "%" for the one asked, "" for the other names */
static SQLRETURN tables_all(JNIEnv *env, jlong stmt, const char *cat, const char *sch, const char *type)
{
    return CHECK_STMT(STMT(stmt), SQLTables(STMT(stmt)->h, (SQLCHAR *) cat, SQL_NTS, (SQLCHAR *) sch, SQL_NTS,
                                            (SQLCHAR *) "", SQL_NTS, (SQLCHAR *) type, SQL_NTS));
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLCatalog(JNIEnv *env, jclass cls, jlong stmt)
{
    return tables_all(env, stmt, "%", "", "");
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLSchema(JNIEnv *env, jclass cls, jlong stmt)
{
    return tables_all(env, stmt, "", "%", "");
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLTableTypes(JNIEnv *env, jclass cls, jlong stmt)
{
    return tables_all(env, stmt, "", "", "%");
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLGetTypeInfo(JNIEnv *env, jclass cls, jlong stmt, jint type)
{
    return CHECK_STMT(STMT(stmt), SQLGetTypeInfo(STMT(stmt)->h, type));
}

/* ---- statement settings, scrolling, updating ---- */

/* Statement attributes; rows per fetch (27, SQL_ATTR_ROW_ARRAY_SIZE) are kept here: see SQLFetchScroll. */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLSetStmtAttr(JNIEnv *env, jclass cls, jlong stmt, jlong attr,
        jlong value, jlong len)
{
    Stmt *s = STMT(stmt);

    if (attr == SQL_ATTR_ROW_ARRAY_SIZE) {
        s->rowset = value;
        return SQL_SUCCESS;
    }
    return CHECK_STMT(s, SQLSetStmtAttr(s->h, attr, (SQLPOINTER) (intptr_t) value, 0));
}

/* Attributes 7 concurrency, -2 sensitivity, 6 cursor type (as asked for), 14 row number (kept here). */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLGetStmtAttr__JJ_3JJ_3J(JNIEnv *env, jclass cls, jlong stmt,
        jlong attr, jlongArray value, jlong bufLen, jlongArray len)
{
    Stmt *s = STMT(stmt);
    SQLULEN v = 0;
    SQLRETURN rc = SQL_SUCCESS;
    jlong j;

    if (attr == SQL_ATTR_ROW_NUMBER)
        v = s->rownum;
    else if (attr == SQL_ATTR_CONCURRENCY && s->conc)
        v = s->conc;
    else if (attr == SQL_ATTR_CURSOR_SENSITIVITY && s->conc)
        v = s->sens;
    else if (attr != SQL_ATTR_CURSOR_TYPE || !s->fwdonly)
        rc = CHECK_STMT(s, SQLGetStmtAttr(s->h, attr, &v, 0, NULL));
    j = (jlong) v;
    if (rc != SQL_ERROR)
        (*env)->SetLongArrayRegion(env, value, 0, 1, &j);
    return rc;
}

/* The first diagnostic record: the bridge's own, else the statement's, the connection's or the environment's. */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLError(JNIEnv *env, jclass cls, jlong henv, jlong hdbc, jlong stmt,
        jobjectArray state, jlongArray nativeError, jobjectArray msg, jint max, jintArray len)
{
    Stmt *s = STMT(stmt);
    SQLCHAR st[6] = "00000", m[SQL_MAX_MESSAGE_LENGTH] = "";
    SQLINTEGER code = 0;
    SQLSMALLINT n = 0;
    SQLRETURN rc = SQL_SUCCESS;
    jlong c;
    jint l;

    if (s != NULL && s->state != NULL) {
        strcpy((char *) st, s->state);
        strcpy((char *) m, s->msg);
    } else if (s != NULL)
        rc = SQLGetDiagRec(SQL_HANDLE_STMT, s->h, 1, st, &code, m, sizeof m, &n);
    else
        rc = hdbc ? SQLGetDiagRec(SQL_HANDLE_DBC, HND(hdbc), 1, st, &code, m, sizeof m, &n)
                  : SQLGetDiagRec(SQL_HANDLE_ENV, HND(henv), 1, st, &code, m, sizeof m, &n);
    if (!SQL_SUCCEEDED(rc)) {
        strcpy((char *) st, "00000");
        m[0] = '\0';
        code = 0;
    }
    c = code;
    l = strlen((char *) m);
    (*env)->SetObjectArrayElement(env, state, 0, jstr(env, (char *) st, -1));
    (*env)->SetObjectArrayElement(env, msg, 0, jstr(env, (char *) m, -1));
    (*env)->SetLongArrayRegion(env, nativeError, 0, 1, &c);
    if (len != NULL)
        (*env)->SetIntArrayRegion(env, len, 0, 1, &l);
    return rc;
}

/*
 * SQLite scrolls, updates, deletes and adds through static cursors only, with one row in an ODBC rowset (it
 * cannot SQLGetData from a bigger one). A rowset of more rows is emulated: first, fetched and pos say where it
 * is in the result, and its current row is fetched by number and kept, as SQLFetch keeps its row.
 */

/* Fetches row k of the result and keeps it as the current row. */
static SQLRETURN keep_row(JNIEnv *env, Stmt *s, jlong k)
{
    SQLRETURN rc = CHECK_STMT(s, SQLFetchScroll(s->h, SQL_FETCH_ABSOLUTE, k));
    int i;

    s->kept = 0;
    s->rownum = 0;
    s->rowstat = 0;
    if (!SQL_SUCCEEDED(rc))
        return rc;
    s->rowlen = 0;
    for (i = 0; i < s->ncol; i++)
        if (keep_col(env, s, i) == SQL_ERROR)
            return SQL_ERROR;
    s->kept = 1;
    s->rownum = k;
    return SQL_SUCCESS;
}

/* The number of rows in the result, found once by fetching rows by number; -1 after an error. */
static jlong count_rows(JNIEnv *env, Stmt *s)
{
    jlong lo = 0, hi = 1, mid;      /* row lo is there (0: none needed), row hi is not once the first loop ends */
    SQLRETURN rc;

    if (s->last >= 0)
        return s->last;
    while (SQL_SUCCEEDED(rc = SQLFetchScroll(s->h, SQL_FETCH_ABSOLUTE, hi))) {
        lo = hi;
        hi *= 2;
    }
    while (rc == SQL_NO_DATA && hi - lo > 1) {
        mid = lo + (hi - lo) / 2;
        rc = SQLFetchScroll(s->h, SQL_FETCH_ABSOLUTE, mid);
        if (SQL_SUCCEEDED(rc)) {
            lo = mid;
            rc = SQL_NO_DATA;
        } else
            hi = mid;
    }
    if (CHECK_STMT(s, rc) == SQL_ERROR)
        return -1;
    return s->last = lo;
}

/*
 * Moves the rowset as ODBC says for a rowset of s->rowset rows; 0 with its first row current, 100 off the result.
 * As JDBC's relative() and absolute() need, a relative move counts from the current row (not the rowset's first)
 * and a move before the first row goes before it: ODBC's rule for a rowset of one row.
 */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLFetchScroll(JNIEnv *env, jclass cls, jlong stmt, jint orient,
        jlong off)
{
    Stmt *s = STMT(stmt);
    jlong n = s->rowset > 1 ? s->rowset : 1, cur = s->first, last, k;

    s->state = NULL;
    if ((last = count_rows(env, s)) < 0)
        return SQL_ERROR;
    if (orient == SQL_FETCH_RELATIVE && ((cur == 0 && off > 0) || (cur < 0 && off < 0)))
        orient = SQL_FETCH_ABSOLUTE;
    switch (orient) {
    case SQL_FETCH_NEXT:
        k = cur == 0 ? 1 : cur < 0 ? -1 : cur + n;
        break;
    case SQL_FETCH_FIRST:
        k = 1;
        break;
    case SQL_FETCH_LAST:
        k = last > n ? last - n + 1 : 1;
        break;
    case SQL_FETCH_PRIOR:
        k = cur < 0 ? (last > n ? last - n + 1 : 1) : cur <= 1 ? 0 : cur > n ? cur - n : 1;
        break;
    case SQL_FETCH_ABSOLUTE:
        k = off >= 0 ? off : -off <= last ? last + off + 1 : 0;
        break;
    case SQL_FETCH_RELATIVE:
        k = cur <= 0 ? cur : cur + s->pos - 1 + off >= 1 ? cur + s->pos - 1 + off : 0;
        break;
    default:
        throw_sql(env, "Fetch type out of range", "HY106", 0);
        return SQL_ERROR;
    }
    if (k > last)
        k = -1;
    s->first = k;
    s->fetched = k > 0 ? (last - k + 1 < n ? last - k + 1 : n) : 0;
    s->pos = k > 0;
    if (k > 0)
        return keep_row(env, s, k);
    s->kept = 0;
    s->rownum = 0;
    return SQL_NO_DATA;
}

JNIEXPORT jlong JNICALL Java_empress_odbc_odbc_SQLGetFetchedRecNumber(JNIEnv *env, jclass cls, jlong stmt)
{
    return STMT(stmt)->fetched;
}

/* Makes row `row` of the rowset current (op 0 position, 1 refresh: both read it again); HY107 when it has none. */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLSetPos(JNIEnv *env, jclass cls, jlong stmt, jint row, jint op,
        jint lock)
{
    Stmt *s = STMT(stmt);
    SQLRETURN rc;

    s->state = NULL;
    if (row < 1 || row > s->fetched) {
        s->state = "HY107";
        s->msg = "Row value out of range";
        throw_sql(env, s->msg, s->state, 0);
        return SQL_ERROR;
    }
    rc = keep_row(env, s, s->first + row - 1);
    if (rc == SQL_SUCCESS)
        s->pos = row;
    return rc;
}

static void unstage(Stmt *s)
{
    int i;

    for (i = 0; i < s->nstage; i++)
        free(s->stage[i]);
    free(s->stage);
    free(s->stagelen);
    s->stage = NULL;
    s->stagelen = NULL;
    s->nstage = 0;
}

/* Starts staging the values of a row to update or add (the row is the current one, or for SQLAdd a new one). */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLEditRec(JNIEnv *env, jclass cls, jlong stmt, jlong row)
{
    Stmt *s = STMT(stmt);
    int i;

    if (s->conc == SQL_CONCUR_READ_ONLY) {
        throw_sql(env, "the cursor is read-only", "HY092", 0);
        return SQL_ERROR;
    }
    unstage(s);
    s->nstage = s->ncol;
    s->stage = calloc(s->ncol + 1, sizeof *s->stage);
    s->stagelen = malloc((s->ncol + 1) * sizeof *s->stagelen);
    for (i = 0; i < s->ncol; i++)
        s->stagelen[i] = SQL_COLUMN_IGNORE;
    return SQL_SUCCESS;
}

/* Stages len bytes for column col (numbers and dates come as text); NULL data stages NULL; chunks append. */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLPutDataRec__JI_3BJ(JNIEnv *env, jclass cls, jlong stmt, jint col,
        jbyteArray data, jlong len)
{
    Stmt *s = STMT(stmt);
    SQLLEN at;

    if (col < 1 || col > s->nstage) {
        throw_sql(env, "invalid column number", "07009", 0);
        return SQL_ERROR;
    }
    if (data == NULL) {
        s->stagelen[col - 1] = SQL_NULL_DATA;
        return SQL_SUCCESS;
    }
    at = s->stagelen[col - 1] > 0 ? s->stagelen[col - 1] : 0;
    s->stage[col - 1] = realloc(s->stage[col - 1], at + len + 1);
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) s->stage[col - 1] + at);
    s->stagelen[col - 1] = at + len;
    return SQL_SUCCESS;
}

/* Only ever called with (NULL, 0): stages NULL. */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLPutDataRec__JILjava_lang_String_2J(JNIEnv *env, jclass cls,
        jlong stmt, jint col, jstring data, jlong len)
{
    return Java_empress_odbc_odbc_SQLPutDataRec__JI_3BJ(env, cls, stmt, col, NULL, 0);
}

/*
 * Binds every column to its staged value, else (update) to the current row's, then updates the current row or
 * adds one. SQLite reads all bound columns and sets an indicator to 0 when its column is bound: set them after.
 */
static SQLRETURN put_row(JNIEnv *env, Stmt *s, int add)
{
    static char none[1];
    SQLLEN *ind = calloc(2 * s->nstage + 1, sizeof *ind), *want = ind + s->nstage;
    SQLRETURN rc = SQL_SUCCESS;
    int i;

    for (i = 0; i < s->nstage && rc != SQL_ERROR; i++) {
        char *p = s->stage[i] ? s->stage[i] : none;
        SQLLEN t = s->stagelen[i] > 0 ? col_type(s, i + 1) : 0;

        want[i] = s->stagelen[i];
        if (t >= SQL_TYPE_DATE && t <= SQL_TYPE_TIMESTAMP) {
            long_date(&s->stage[i], &want[i]);
            p = s->stage[i];
        }
        if (want[i] == SQL_COLUMN_IGNORE) {
            want[i] = s->kept ? s->len[i] : SQL_NULL_DATA;      /* len -1 is NULL, as SQL_NULL_DATA */
            p = s->kept ? s->row + s->start[i] : none;
        }
        rc = CHECK_STMT(s, SQLBindCol(s->h, i + 1, s->ctype[i], p, want[i] > 0 ? want[i] : 1, &ind[i]));
    }
    memcpy(ind, want, s->nstage * sizeof *ind);
    if (rc != SQL_ERROR)
        rc = CHECK_STMT(s, add ? SQLBulkOperations(s->h, SQL_ADD) : SQLSetPos(s->h, 1, SQL_UPDATE, SQL_LOCK_NO_CHANGE));
    if (rc != SQL_ERROR)
        s->rowstat = add ? SQL_ROW_ADDED : SQL_ROW_UPDATED;
    SQLFreeStmt(s->h, SQL_UNBIND);
    free(ind);
    unstage(s);
    return rc;
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLUpdate(JNIEnv *env, jclass cls, jlong stmt)
{
    return put_row(env, STMT(stmt), 0);
}

JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLAdd(JNIEnv *env, jclass cls, jlong stmt)
{
    return put_row(env, STMT(stmt), 1);
}

/* Deletes the current row (the one the ODBC rowset of one row holds). */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLDeleteRec(JNIEnv *env, jclass cls, jlong stmt, jlong row)
{
    Stmt *s = STMT(stmt);
    SQLRETURN rc;

    unstage(s);
    rc = CHECK_STMT(s, SQLSetPos(s->h, 1, SQL_DELETE, SQL_LOCK_NO_CHANGE));
    if (rc != SQL_ERROR)
        s->rowstat = SQL_ROW_DELETED;
    return rc;
}

/* SQL_ROW_* of the current row (row: its place in the rowset): 2 updated, 1 deleted, 4 added, else 0 */
JNIEXPORT jint JNICALL Java_empress_odbc_odbc_SQLGetRowStatus(JNIEnv *env, jclass cls, jlong stmt, jlong row)
{
    return STMT(stmt)->rowstat;
}
