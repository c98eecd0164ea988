/*
 * Binds the web screen's view type to the shared presenter base without adding any requests.
 */
package com.midevia.major.presenter;

import com.midevia.major.base.BasePresenter;
import com.midevia.major.contract.WebContract;

public class WebPresenter extends BasePresenter<WebContract.View> implements WebContract.Presenter {
}
