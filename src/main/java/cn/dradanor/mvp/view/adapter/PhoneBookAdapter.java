/*
 * Shows each contact-sync entry as one text line with the name and number joined by two spaces,
 * e.g. "Name  12345".
 */
package cn.dradanor.mvp.view.adapter;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_CONTACT_SYNC;

import cn.dradanor.view.adapter.CommonAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lt.watch.R;

public class PhoneBookAdapter extends CommonAdapter<K6_DATA_TYPE_CONTACT_SYNC> {
    public PhoneBookAdapter() {
        super(R.layout.adapter_phonebook);
    }
    
    @Override
    protected void convert(BaseViewHolder holder, K6_DATA_TYPE_CONTACT_SYNC contact_data) { holder.setText(R.id.tv_phoneBook, contact_data.getPhoneName() + "  " + contact_data.getPhoneNumber()); }
}
