/*
 * Tab-change listener tied to the mock form view; its onTabChanged body is empty, so selecting a
 * tab causes no action here.
 */
package com.qd.smreader.zone.style.view.form;

import com.qd.smreader.common.view.TabGroup;

/**
 * 假表单 Tab点击监听器
 */
final class MockFormTabListener implements TabGroup.OnTabChangeListener {
    final StyleWidgetMockFormView formView;

    MockFormTabListener(StyleWidgetMockFormView styleWidgetMockFormView) {
        this.formView = styleWidgetMockFormView;
    }

    @Override
    public final void onTabChanged(int index) {
    }
}
