package cn.dradanor.mvp.view.interfaceview;

import cn.dradanor.entity.ModifyWatchInfo;

/**
 * The custom dial editor as its presenter sees it.
 */
public interface IModifyCustomDialView extends IBaseView {
    void setDialProgress(int progress);

    void setWatchInfo(ModifyWatchInfo modifyWatchInfo);
}
