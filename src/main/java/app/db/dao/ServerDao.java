package app.db.dao;

/**
 * Declares no methods. ServerDaoImpl keeps its statements as fields.
 */
public interface ServerDao{

}
