package com.lib.jiabao_w.base.listener;

/**
 * What every presenter may ask of its screen: the loading indicator and a failure prompt.
 */
public interface BasePresentListener {

    /**
     * MutualBaseActivity and AbstractMutualBaseFragment already have methods with these
     * signatures.
     */
    void showLoadingProgress();

    void hideLoadingProgress();

    /**
     * @param prompt the message to show the user
     */
    void basicFailure(String prompt);
}
