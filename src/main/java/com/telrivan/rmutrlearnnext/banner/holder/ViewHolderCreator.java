package com.telrivan.rmutrlearnnext.banner.holder;

/**
 * Makes one page holder for each page a MaterialBanner shows.
 */
public interface ViewHolderCreator<T> {
    T createHolder();
}
