/*
 * Empty class whose only content is the @BindingBuildInfo annotation.
 */
package cn.dortafen.sport;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
