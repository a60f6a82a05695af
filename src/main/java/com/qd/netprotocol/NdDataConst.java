package com.qd.netprotocol;

/**
 * Constants of the backend's data.
 */
public final class NdDataConst {
    private NdDataConst() {
    }

    /** A form's style; each names the FormEntity.StyleForm class its items parse into. */
    public enum FormStyle {
        ACCURATE_SEARCH(FormEntity.StyleForm32.class), BOOKSHELF_AD(FormEntity.StyleForm28.class), COMMENT(FormEntity.StyleForm9.class),
        DETAIL_HASTEN(FormEntity.StyleForm45.class), EXCHANGE_ITEM(FormEntity.StyleForm35.class), RANK_LIST,
        TITLEBAR_NAV(FormEntity.StyleForm38.class), TOP_TXT(FormEntity.StyleForm3.class), WIN_MIX, COMMUNITY(FormEntity.StyleForm21.class),
        NEW_CLASS(FormEntity.StyleForm24.class), AREA_ENTER(FormEntity.StyleForm26.class), NEW_SPECIAL(FormEntity.StyleForm29.class),
        SHARE(FormEntity.StyleForm41.class), MISSION_STEPS(FormEntity.StyleForm45.class), MISSION_REWARDS(FormEntity.StyleForm45.class);

        public final Class<? extends FormEntity.StyleForm> formClass;

        FormStyle() {
            this(FormEntity.StyleForm.class);
        }

        FormStyle(Class<? extends FormEntity.StyleForm> formClass) {
            this.formClass = formClass;
        }
    }

    public enum AnimateType {
        TO_LEFT, TO_RIGHT, TO_TOP, TO_BOTTOM
    }

    public enum MockType {
        KEY_WORD
    }
}
