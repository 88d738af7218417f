#!/usr/bin/env python3
"""Rewrites the support-library names in compiled library classes to their AndroidX names, the way
AGP's jetifier does for libraries still published against the support library (SmartRefreshLayout
2.1.0 implements android.support.v4.view.NestedScrollingParent; ARouter 1.5.2 calls
android.support.v4.app.ActivityCompat). Only the names these libraries use are mapped; classes that
AndroidX itself keeps under android.support (android.support.v4.os.*, android.support.v4.media.*)
stay. Usage: jetify-support.py <classes dir>  (rewrites the .class files below it in place)"""
import os, re, struct, sys

PACKAGES = [  # package prefix -> AndroidX package
    (b'android/support/annotation/', b'androidx/annotation/'),
]
CLASSES = {  # class -> AndroidX class
    b'android/support/v4/view/NestedScrollingParent': b'androidx/core/view/NestedScrollingParent',
    b'android/support/v4/view/NestedScrollingParentHelper': b'androidx/core/view/NestedScrollingParentHelper',
    b'android/support/v4/view/NestedScrollingChildHelper': b'androidx/core/view/NestedScrollingChildHelper',
    b'android/support/v4/view/ViewCompat': b'androidx/core/view/ViewCompat',
    b'android/support/v4/view/NestedScrollingChild': b'androidx/core/view/NestedScrollingChild',
    b'android/support/v4/view/ScrollingView': b'androidx/core/view/ScrollingView',
    b'android/support/v4/view/ViewPager': b'androidx/viewpager/widget/ViewPager',
    b'android/support/v4/widget/NestedScrollView': b'androidx/core/widget/NestedScrollView',
    b'android/support/v4/content/ContextCompat': b'androidx/core/content/ContextCompat',
    b'android/support/v4/app/ActivityCompat': b'androidx/core/app/ActivityCompat',
    b'android/support/v4/app/ActivityOptionsCompat': b'androidx/core/app/ActivityOptionsCompat',
    b'android/support/v4/app/Fragment': b'androidx/fragment/app/Fragment',
    b'android/support/v4/app/FragmentActivity': b'androidx/fragment/app/FragmentActivity',
    b'android/support/v4/app/FragmentManager': b'androidx/fragment/app/FragmentManager',
    b'android/support/v7/widget/RecyclerView': b'androidx/recyclerview/widget/RecyclerView',
    b'android/support/design/widget/CoordinatorLayout': b'androidx/coordinatorlayout/widget/CoordinatorLayout',
    b'android/support/design/widget/AppBarLayout': b'com/google/android/material/appbar/AppBarLayout',
    b'android/support/media/ExifInterface': b'androidx/exifinterface/media/ExifInterface',
}
CLASS_RE = re.compile(b'(' + b'|'.join(re.escape(k) for k in sorted(CLASSES, key=len, reverse=True)) + b')(?![A-Za-z0-9_])')
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rename(s):
    s = CLASS_RE.sub(lambda m: CLASSES[m.group(1)], s)
    for old, new in PACKAGES:
        s = s.replace(old, new)
    return s


def rewrite(data):
    """The class file with its constant-pool strings renamed, or None when nothing changes."""
    if data[:4] != b'\xca\xfe\xba\xbe' or b'android/support/' not in data:
        return None
    count = struct.unpack('>H', data[8:10])[0]
    out = bytearray(data[:10]); i = 10; idx = 1; changed = False
    while idx < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + n]
            if b'android/support/' in s:
                new = rename(s)
                changed |= new != s
                s = new
            out += b'\x01' + struct.pack('>H', len(s)) + s
            i += 3 + n
        else:
            out += data[i:i + 1 + SIZES[tag]]
            i += 1 + SIZES[tag]
        idx += 2 if tag in (5, 6) else 1
    out += data[i:]
    return bytes(out) if changed else None


for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f.endswith('.class'):
            p = os.path.join(root, f)
            with open(p, 'rb') as fh:
                new = rewrite(fh.read())
            if new is not None:
                with open(p, 'wb') as fh:
                    fh.write(new)
