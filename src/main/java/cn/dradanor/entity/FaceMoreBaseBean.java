package cn.dradanor.entity;

import java.util.List;

/**
 * One page of the dial market; pageData is empty past the last page.
 */
public class FaceMoreBaseBean {
    private List<FaceMoreDetailBean> pageData;

    public List<FaceMoreDetailBean> getPageData() {
        return pageData;
    }
}
