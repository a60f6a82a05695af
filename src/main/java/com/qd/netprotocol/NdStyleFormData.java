package com.qd.netprotocol;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A style page: its title and forms; resultState 10000 is a good reply.
 */
public class NdStyleFormData implements Serializable {
    /**
     * Only a value of 10000 makes the rest of the reply usable.
     */
    public int resultState;
    public String title;
    /**
     * Stays empty when the key is missing, but an explicit JSON null makes it null.
     */
    public ArrayList<FormEntity> formList = new ArrayList<>();
    /** Paging: this reply's page (from 1) of pageCount. */
    public int pageIndex = 1;
    /**
     * More pages remain while pageIndex < pageCount.
     */
    public int pageCount = 1;
    /** The header text shown over the page and its background image. */
    public String header;
    public String headerBg;
    /** The BookshelfEventHub key on which the page reloads. */
    public String refreshKey;
}
