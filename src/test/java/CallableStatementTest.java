import static org.junit.Assert.assertEquals;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Types;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Issue 9: CallableStatement OUT parameters, on the PostgreSQL that .ci/run starts (.ci/postgres). */
public class CallableStatementTest {
    static Connection con;

    @BeforeClass
    public static void connect() throws Exception {
        Class.forName("empress.jdbc.empressDriver");
        con = DriverManager.getConnection("jdbc:empress://DRIVER=PostgreSQL Unicode;SERVER=localhost;PORT=5432;"
                + "DATABASE=empress;UID=empress;PWD=empress");
        con.createStatement().executeUpdate("CREATE OR REPLACE FUNCTION emp_twice(a integer, OUT b integer)"
                + " AS $$ SELECT a * 2 + 1 $$ LANGUAGE sql");
    }

    @AfterClass
    public static void close() throws Exception {
        if (con != null)
            con.close();
    }

    @Test
    public void outIntIsComputedFromTheInput() throws Exception {
        CallableStatement cs = con.prepareCall("{call emp_twice(?, ?)}");
        cs.setInt(1, 20);
        cs.registerOutParameter(2, Types.INTEGER);
        cs.execute();
        assertEquals(41, cs.getInt(2));
        cs.setInt(1, 5);
        cs.execute();
        assertEquals(11, cs.getInt(2));
    }
}
