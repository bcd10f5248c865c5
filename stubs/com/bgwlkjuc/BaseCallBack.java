// Stand-in for the channel SDK (com.bgwlkjuc), which no registry serves.
package com.bgwlkjuc;

public interface BaseCallBack {
    void onSuccess(Object... values);

    void onFailed(Object... values);
}
