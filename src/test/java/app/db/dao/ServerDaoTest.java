/*
 * Exercises ServerDao on a Room database: inserts, listing order, deleting by alias and updating a
 * delay by alias.
 */
package app.db.dao;

import static org.junit.Assert.*;

import androidx.room.Room;

import com.soldemex.freevpn.hotspotvpn.db.AppDatabase;
import com.soldemex.freevpn.hotspotvpn.entity.Server;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerDaoTest {

    @Test
    public void insertClearUpdateAndList() {
        // Main-thread queries are allowed because the test calls the dao directly on its own
        // thread.
        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "my_db")
                .allowMainThreadQueries()
                .build();
        ServerDao dao = db.getDao();
        Server us = new Server("US", "United States", "US 1", "127.0.0.2", 20, 7);
        us.isAuto = true;
        dao.insertServer(us);
        dao.insertServer(new Server("JP", "Japan", "JP 1", "127.0.0.4", 30, 8, 1));
        // Same fields as the first server, yet it is stored as a third row rather than replacing
        // it.
        dao.insertServer(new Server("US", "United States", "US 1", "127.0.0.2", 20, 9));

        // Newest first: index 0 is the last insert (delay 9, larger id) and index 2 is the first,
        // the isAuto one.
        List<Server> list = dao.getListServer();
        assertEquals(3, list.size());
        assertEquals(9, list.get(0).delay);
        assertEquals("JP 1", list.get(1).alisa_name);
        assertEquals("127.0.0.4", list.get(1).host);
        assertEquals("Japan", list.get(1).country_name);
        assertEquals(30, list.get(1).load);
        assertEquals(1, list.get(1).def_p);
        assertTrue(list.get(2).isAuto);
        assertTrue(list.get(0).id > list.get(1).id);

        // Deleting by alias removes both US 1 rows; then JP 1's delay is set to 42.
        dao.deleteServer("US 1");
        dao.updateDelayServer("JP 1", 42);
        list = dao.getListServer();
        assertEquals(1, list.size());
        assertEquals("JP 1", list.get(0).alisa_name);
        assertEquals(42, list.get(0).delay);
        db.close();
    }
}
