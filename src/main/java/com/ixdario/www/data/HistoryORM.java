package com.ixdario.www.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored search (SearchHistoryDao); no screen uses it.
 */
@DatabaseTable(tableName = "history")
public class HistoryORM {

    @DatabaseField(generatedId = true)
    private int id;

    public HistoryORM() {
    }
}
