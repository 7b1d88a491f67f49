/*
 * Inserts a batch of station entities through the dao's insertion adapter inside one transaction
 * and returns Unit when done.
 */
package station.dao;

import base.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertStationsCallable implements Callable {
    public final List entities;

    public final StationDaoImpl dao;

    public InsertStationsCallable(StationDaoImpl stationDaoImpl, ArrayList list) {
        this.entities = list;
        this.dao = stationDaoImpl;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction ends
            // without committing, so none of the batch is kept.
            this.dao.stationsOrderInsertionAdapter.insert((List) this.entities);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
