/*
 * Tags an activity with its runtime class's simple name, so each subclass gets its own tag.
 */
package cn.almevik.uilib.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * 默认类名为Tag
 * */
public class TagActivity extends FragmentActivity {
    public String getActivityTag(){
        return getClass().getSimpleName();
    }
}
