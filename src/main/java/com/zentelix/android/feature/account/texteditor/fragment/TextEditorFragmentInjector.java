package com.zentelix.android.feature.account.texteditor.fragment;

/**
 * generatedComponent() must return an implementer, or injectFragment's cast fails.
 */
public interface TextEditorFragmentInjector {
    void inject(TextEditorFragment textEditorFragment);
}
