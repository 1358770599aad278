/*
 * Declares an interface with no members.
 */
package com.zalneren.storage.contract;

public interface INotifyWelfareContract {
}
