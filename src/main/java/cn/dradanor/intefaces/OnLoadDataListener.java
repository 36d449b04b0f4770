package cn.dradanor.intefaces;

import cn.dradanor.network.config.BaseEntity;

/**
 * Result of a model request: the data, a server-side error code, or a failure.
 */
public interface OnLoadDataListener<T> {
    void onSuccess(T data);

    void onCodeError(BaseEntity<?> entity);

    void onFailure();
}
