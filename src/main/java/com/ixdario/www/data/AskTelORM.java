package com.ixdario.www.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored call request (AskTelDao); no screen uses it.
 */
@DatabaseTable(tableName = "ask_tel")
public class AskTelORM {

    @DatabaseField(generatedId = true)
    private int id;

    public AskTelORM() {
    }
}
