package com.ixdario.www.module.printer.printutil;

import java.util.List;

public interface PrintDataMaker {
    /**
     * Returns the job as byte chunks; PrintOrderDataMaker returns an empty list when building
     * fails.
     */
    public List<byte[]> getPrintData(int type);
}
