#!/usr/bin/env python3
"""Points the android.support references of old-style AAR classes at their AndroidX classes.

Rewrites the CONSTANT_Utf8 entries of every class in a jar (class names, descriptors and
string constants); entries are addressed by index, so their lengths may change.
Usage: jetify.py IN.jar OUT.jar
"""
import struct, sys, zipfile

MAP = [  # longest first
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v4/app/', 'androidx/fragment/app/'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/annotation/', 'androidx/annotation/'),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def remap(s):
    for old, new in MAP:
        s = s.replace(old, new).replace(old.replace('/', '.'), new.replace('/', '.'))
    return s


def fix_class(b):
    count = struct.unpack('>H', b[8:10])[0]
    out, i, n = [b[:10]], 10, 1
    while n < count:
        tag = b[i]
        if tag == 1:
            ln = struct.unpack('>H', b[i + 1:i + 3])[0]
            s = remap(b[i + 3:i + 3 + ln].decode('utf-8', 'surrogatepass')).encode('utf-8', 'surrogatepass')
            out.append(bytes([1]) + struct.pack('>H', len(s)) + s)
            i += 3 + ln
        else:
            out.append(b[i:i + 1 + SIZES[tag]])
            i += 1 + SIZES[tag]
        n += 2 if tag in (5, 6) else 1
    out.append(b[i:])
    return b''.join(out)


with zipfile.ZipFile(sys.argv[1]) as zin, zipfile.ZipFile(sys.argv[2], 'w', zipfile.ZIP_DEFLATED) as zout:
    for e in zin.infolist():
        data = zin.read(e)
        zout.writestr(e, fix_class(data) if e.filename.endswith('.class') else data)
