// Stand-in for Material NavigationView: a drawer column with a header (android:layout) and one clickable row per item of its menu (android:entries).
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    /** Inset state: paddingTopDefault = top inset, headerLayout = header holder, isBehindStatusBar = drawn behind the status bar, menuView = the view of menu rows. */
    public static class Presenter {
        public int paddingTopDefault;
        public ViewGroup headerLayout;
        public boolean isBehindStatusBar = true;
        public View menuView;
    }

    public Rect insets;
    public Object insetForeground;
    public final Presenter presenter = new Presenter();
    private final Menu menu;
    private MenuItem checked;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A white background is used when none is set, where Material's default background follows
        // the theme's surface colour.
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        // A PopupMenu that is never shown gives a real Menu whose item actions reach its listener.
        PopupMenu popup = new PopupMenu(context, this);
        popup.setOnMenuItemClickListener(item -> listener != null && listener.onNavigationItemSelected(item));
        menu = popup.getMenu();
        LinearLayout header = new LinearLayout(context), rows = new LinearLayout(context);
        header.setOrientation(VERTICAL);
        rows.setOrientation(VERTICAL);
        presenter.headerLayout = header;
        presenter.menuView = rows;
        addView(header);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        // The menu comes from android:entries and the header from android:layout, where Material
        // reads app:menu and app:headerLayout.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries, android.R.attr.layout});
        int menuRes = a.getResourceId(0, 0), headerRes = a.getResourceId(1, 0);
        a.recycle();
        if (headerRes != 0) LayoutInflater.from(context).inflate(headerRes, header);
        if (menuRes != 0) inflateMenu(menuRes);
    }

    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        ((ViewGroup) presenter.menuView).removeAllViews();
        addRows(menu);
        sync();
    }

    private void addRows(Menu m) {
        for (int i = 0; i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            TextView row = new TextView(getContext());
            row.setTag(item);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(48, 24, 48, 24);
            row.setCompoundDrawablePadding(32);
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(0x22000000));
            row.setBackground(bg);
            ((ViewGroup) presenter.menuView).addView(row);
            if (item.hasSubMenu()) {
                addRows(item.getSubMenu());
            } else {
                row.setId(item.getItemId());
                row.setOnClickListener(v -> {
                    if (menu.performIdentifierAction(item.getItemId(), 0)) setCheckedItem(item.getItemId());
                });
            }
        }
    }

    /** Brings every row in line with its item (title, icon, visibility, checked, enabled). */
    private void sync() {
        ViewGroup rows = (ViewGroup) presenter.menuView;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            MenuItem item = (MenuItem) row.getTag();
            if (!TextUtils.equals(row.getText(), item.getTitle())) row.setText(item.getTitle());
            if (row.getCompoundDrawablesRelative()[0] != item.getIcon()) {
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            }
            row.setVisibility(item.isVisible() ? VISIBLE : GONE);
            row.setActivated(item.isChecked());
            row.setEnabled(item.isEnabled());
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Changes to items, such as setTitle or setVisible, reach the rows only here, at the next
        // measure, because the rows are not tied to the menu the way Material's presenter is,
        // which refreshes on each menu change.
        sync();
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener l) {
        listener = l;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setCheckedItem(int id) {
        MenuItem item = menu.findItem(id);
        if (item == null || item == checked || !item.isCheckable()) return;
        if (checked != null) checked.setChecked(false);
        checked = item;
        item.setChecked(true);
        sync();
    }
}
