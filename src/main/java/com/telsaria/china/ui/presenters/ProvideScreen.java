package com.telsaria.china.ui.presenters;

import androidx.annotation.Nullable;

import com.telsaria.china.ui.base.Screen;

/**
 * A view that can tell the Screen it belongs to, or null when it has none.
 */
public interface ProvideScreen {
    @Nullable
    Screen getScreen();
}
