package app.db.dao;

import com.soldemex.freevpn.hotspotvpn.entity.Server;

import java.util.List;

/**
 * The server history. ServerDaoImpl keeps its statements as fields.
 */
public interface ServerDao{

    void insertServer(Server server);

    void deleteServer(String alisaName);

    void updateDelayServer(String alisaName, long delay);

    List<Server> getListServer();
}
