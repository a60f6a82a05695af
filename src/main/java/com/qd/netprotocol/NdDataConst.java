package com.qd.netprotocol;

/**
 * Constants of the backend's data.
 */
public final class NdDataConst {
    private NdDataConst() {
    }

    /** A form's style; each names the FormEntity.StyleForm class its items parse into. */
    public enum FormStyle {
        ACCURATE_SEARCH, BOOKSHELF_AD(FormEntity.StyleForm28.class), COMMENT, DETAIL_HASTEN, EXCHANGE_ITEM, RANK_LIST, TITLEBAR_NAV, TOP_TXT, WIN_MIX;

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
