/*
 * Keeps a row of radio buttons and their marker views in step, so that only the chosen button is
 * checked and only its marker is visible. add builds two parallel lists in which position i of
 * each belongs together. initIndexButtonListener must run after every add call, because it tags
 * each button with its position and routes its clicks through handleButtonClick. Clicks that the
 * DelayInterval gate rejects leave the selection unchanged.
 */
package com.dz.app.main.market.chart.helper;

import android.view.View;
import android.widget.RadioButton;

import com.dz.app.widget.CustomBgTextView;
import com.velvono.util.DelayInterval;

import java.util.ArrayList;
import java.util.List;

public class IndexRadioButtonHandler {

    /**
     * Gates clicks: handleButtonClick changes the selection only when beyond() returns true.
     */
    private final DelayInterval mInterval = new DelayInterval(500L);
    private final List<RadioButton> mIndexButtonList = new ArrayList<>();
    private final List<CustomBgTextView> mIndexButtonMarkList = new ArrayList<>();

    public IndexRadioButtonHandler() {

    }

    /**
     * When no button matches, the loop has counted every entry, so the result is size minus one.
     * Only an empty list yields -1.
     */
    private int findIndexByView(View button) {
        int index = -1;
        for (RadioButton view : mIndexButtonList) {
            index++;
            if (view == button) {
                return index;
            }
        }
        return index;
    }

    public void handleButtonClick(View.OnClickListener clickListener, View view) {
        // On an accepted click, each button is checked or unchecked by comparing ids, its marker
        // is shown or hidden to match, and then the caller's listener runs.
        if (mInterval.beyond()) {
            int size = mIndexButtonList.size();
            for (int i = 0; i < size; i++) {
                RadioButton button = mIndexButtonList.get(i);
                if (button.getId() == view.getId()) {
                    button.setChecked(true);
                    mIndexButtonMarkList.get(i).setVisibility(View.VISIBLE);
                } else {
                    button.setChecked(false);
                    mIndexButtonMarkList.get(i).setVisibility(View.INVISIBLE);
                }
            }
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        } else {
            // On a rejected click, the tag set by initIndexButtonListener finds this button's
            // marker. A missing or non-Integer tag throws inside the try and is printed.
            try {
                RadioButton button = (RadioButton) view;
                Integer tag = (Integer) button.getTag();
                // A visible marker means this button was already the selected one, so it stays
                // checked. Otherwise the check the radio button gave itself is undone.
                if (mIndexButtonMarkList.get(tag).getVisibility() == View.VISIBLE) {

                } else {
                    button.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Both lists grow together, so a button and its marker share an index. A button added after
     * initIndexButtonListener gets no listener and no tag.
     */
    public void add(RadioButton radioButton, CustomBgTextView bgTextView) {
        mIndexButtonList.add(radioButton);
        mIndexButtonMarkList.add(bgTextView);
    }

    /**
     * Shows or hides the parent of the first button with this id, not the button itself. An
     * unknown id changes nothing.
     */
    public void changeRadioButtonState(int id, boolean show) {
        int size = mIndexButtonList.size();
        for (int i = 0; i < size; i++) {
            RadioButton view = mIndexButtonList.get(i);
            if (id == view.getId()) {
                if (view.getParent() instanceof View) {
                    ((View) view.getParent()).setVisibility(show ? View.VISIBLE : View.GONE);
                }
                return;
            }
        }
    }

    /**
     * Returns the id of the first checked button in add order, or -1 when none is checked.
     */
    public int getCheckedIndexId() {
        for (RadioButton button : mIndexButtonList) {
            if (button.isChecked()) {
                return button.getId();
            }
        }
        return -1;
    }

    /**
     * Tags are 0, 1, 2 and so on in add order; the rejected-click path uses them to find the
     * marker. All markers start hidden.
     */
    public void initIndexButtonListener(View.OnClickListener clickListener) {
        int i = 0;
        View.OnClickListener listener = v -> handleButtonClick(clickListener, v);
        for (RadioButton button : mIndexButtonList) {
            button.setOnClickListener(listener);
            button.setTag(i++);
        }

        for (CustomBgTextView view : mIndexButtonMarkList) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void setCheckedById(int id) {
        // The loop stops at the shorter list. An id that matches no button unchecks every button
        // and hides every marker.
        int size = Math.min(mIndexButtonList.size(), mIndexButtonMarkList.size());
        for (int i = 0; i < size; i++) {
            RadioButton button = mIndexButtonList.get(i);
            final CustomBgTextView view = mIndexButtonMarkList.get(i);
            button.setChecked(button.getId() == id);
            view.setVisibility(button.getId() == id ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setCheckedByIndex(int index) {
        int size = Math.min(mIndexButtonList.size(), mIndexButtonMarkList.size());
        // An index at or beyond size is ignored. A negative index unchecks every button and hides
        // every marker, since no i equals it.
        if (index < size) {
            for (int i = 0; i < size; i++) {
                mIndexButtonList.get(i).setChecked(i == index);
                mIndexButtonMarkList.get(i).setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
