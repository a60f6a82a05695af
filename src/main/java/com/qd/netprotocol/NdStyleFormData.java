package com.qd.netprotocol;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A style page: its title and forms; resultState 10000 is a good reply.
 */
public class NdStyleFormData implements Serializable {
    public int resultState;
    public String title;
    public ArrayList<FormEntity> formList = new ArrayList<>();
}
