package com.gartavio.gartavio_business.Base;

/**
 * Result of an engine call: success for return_code "1", error for any other code.
 */
public interface QWBusinessObjectListener {

    void onSuccessListener(QWBaseObject qwBaseObject);

    void onErrorListener(QWBaseObject qwBaseObject);
}
