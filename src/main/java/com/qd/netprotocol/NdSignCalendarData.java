package com.qd.netprotocol;

/** The sign calendar page: a style page holding the SIGN_CALENDAR form. */
public class NdSignCalendarData extends NdStyleFormData {
}
