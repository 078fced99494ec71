package com.zoho.charts.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a data set. Kept outside the generic DataSet so that code holding a raw DataSet
 * still reads them as entries.
 */
public class EntryList {

    protected final List<Entry> values;

    @SuppressWarnings("unchecked")
    protected EntryList(List<? extends Entry> values) {
        // The caller's list is kept, not copied, so changes through either show in both. A null
        // list becomes an empty one.
        this.values = values == null ? new ArrayList<Entry>() : (List<Entry>) values;
    }

    public List<Entry> getValues() {
        return values;
    }
}
