/*
 * Binds QR code entries into an item_qrcode MyItemView, with the title taken from the entry's name
 * and the icon chosen by its type number.
 */
package cn.dradanor.mvp.view.adapter;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_QR_CODE_INFO;

import cn.ralravik.view.MyItemView;
import cn.dradanor.view.adapter.CommonAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lt.watch.R;

public class QRCodeAdapter extends CommonAdapter<K6_DATA_TYPE_QR_CODE_INFO> {
    public QRCodeAdapter() {
        super(R.layout.item_qrcode);
    }
    
    @Override
    protected void convert(BaseViewHolder holder, K6_DATA_TYPE_QR_CODE_INFO qrCodeInfo) {
        ((MyItemView) holder.getView(R.id.item_qrcode)).setTitle(qrCodeInfo.getQrName());
        // Types 1 to 15 each map to one fixed mipmap icon, with 15 using icon_other. Any other
        // type sets no icon, so a recycled view keeps the icon from its previous row.
        if (qrCodeInfo.getQrType() == 1) {
            ((MyItemView) holder.getView(R.id.item_qrcode)).setIcon(R.mipmap.icon_weixin);
        }else if (qrCodeInfo.getQrType() == 2) {
            ((MyItemView) holder.getView(R.id.item_qrcode)).setIcon(R.mipmap.icon_qq);
        }else if (qrCodeInfo.getQrType() == 3) {
            ((MyItemView) holder.getView(R.id.item_qrcode)).setIcon(R.mipmap.icon_alipay);
        }else if (qrCodeInfo.getQrType() == 4) {
            ((MyItemView) holder.getView(R.id.item_qrcode)).setIcon(R.mipmap.icon_whatsapp);
        }else if (qrCodeInfo.getQrType() == 5) {
            ((MyItemView) holder.getView(R.id.item_qrcode)).setIcon(R.mipmap.icon_twitter);
        }else if (qrCodeInfo.getQrType() == 6) {
            ((MyItemView) holder.getView(R.id.item_qrcode)).setIcon(R.mipmap.icon_linkedin);
        }else if (qrCodeInfo.getQrType() == 7) {
            ((MyItemView) holder.getView(R.id.item_qrcode)).setIcon(R.mipmap.icon_instagram);
        }else if (qrCodeInfo.getQrType() == 8) {
            ((MyItemView) holder.getView(R.id.item_qrcode)).setIcon(R.mipmap.icon_facebook);
        }else if (qrCodeInfo.getQrType() == 9) {
            ((MyItemView) holder.getView(R.id.item_qrcode)).setIcon(R.mipmap.icon_weibo);
        }else if (qrCodeInfo.getQrType() == 10) {
            ((MyItemView) holder.getView(R.id.item_qrcode)).setIcon(R.mipmap.icon_line);
        }else if (qrCodeInfo.getQrType() == 11) {
            ((MyItemView) holder.getView(R.id.item_qrcode)).setIcon(R.mipmap.icon_tim);
        }else if (qrCodeInfo.getQrType() == 12) {
            ((MyItemView) holder.getView(R.id.item_qrcode)).setIcon(R.mipmap.icon_snapchat);
        }else if (qrCodeInfo.getQrType() == 13) {
            ((MyItemView) holder.getView(R.id.item_qrcode)).setIcon(R.mipmap.icon_viber);
        }else if (qrCodeInfo.getQrType() == 14) {
            ((MyItemView) holder.getView(R.id.item_qrcode)).setIcon(R.mipmap.icon_paypal);
        }else if (qrCodeInfo.getQrType() == 15) {
            ((MyItemView) holder.getView(R.id.item_qrcode)).setIcon(R.mipmap.icon_other);
        }
    }
}
