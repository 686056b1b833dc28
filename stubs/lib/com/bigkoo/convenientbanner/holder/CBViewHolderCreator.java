/* Stand-in for ConvenientBanner's holder factory (see com.bigkoo.convenientbanner.ConvenientBanner). */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
