package cn.dradanor.vm.base;

import androidx.lifecycle.ViewModel;

/**
 * The view model of a screen that needs none.
 */
public class NoViewModel extends ViewModel {
}
