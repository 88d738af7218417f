#!/usr/bin/env python3
"""Writes the plain resources that the code names and src/main/res lacks (it never overwrites a file or a name).

usage: build/gen-res.py            (from the project root)

- layout: for each layout the code names, the views with the ids that the code looks up or binds in the file that
  inflates it, each as the view class the code casts it to (findViewById<T>, `as T`, a typed field, BRVAH holder
  calls); a vertical LinearLayout holds them.
- id: an id the code names that no layout holds goes to values/gen_ids.xml.
- color: `#RRGGBB` from the hex in the name (`color_50p_333333` is 50% alpha), else a colour made from the name.
- drawable: a small solid PNG placeholder in such a colour (a frame animation, where the code casts it to
  AnimationDrawable, is an <animation-list> of two such frames).
Run it after bringing in code that names new resources; hand-made resources in src/main/res win.
"""
import hashlib, os, re, struct, sys, zlib
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = [os.path.join(ROOT, 'src/main/java'), os.path.join(ROOT, 'stubs/java')]
RES = os.path.join(ROOT, 'src/main/res')
FRAMEWORK = {'android.widget', 'android.view', 'android.webkit'}
CONTAINERS = ('RecyclerView', 'ViewPager', 'ViewPager2', 'WebView', 'FrameLayout', 'NestedScrollView', 'ScrollView',
              'SmartRefreshLayout', 'CustomRefreshLayout', 'Banner', 'PlayerView', 'VideoView', 'SurfaceView')
HOLDER = {'setText': 'TextView', 'setTextColor': 'TextView', 'setTextColorRes': 'TextView', 'setTextSize': 'TextView',
          'setImageResource': 'ImageView', 'setImageBitmap': 'ImageView', 'setImageDrawable': 'ImageView'}
ABSTRACT = {'ViewGroup': 'FrameLayout', 'AbsListView': 'ListView', 'Checkable': 'CheckBox'}


def held_names():
    held = set()
    if not os.path.isdir(RES):
        return held
    for d in os.listdir(RES):
        kind = d.split('-')[0]
        for f in os.listdir(os.path.join(RES, d)):
            path = os.path.join(RES, d, f)
            if kind != 'values':
                held.add((kind, f.split('.')[0]))
                if f.endswith('.xml'):
                    held.update(('id', n) for n in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()))
                continue
            for e in ET.parse(path).getroot():
                name = e.get('name')
                if not name:
                    continue
                if e.tag == 'item':
                    held.add((e.get('type'), name))
                elif e.tag in ('string-array', 'integer-array', 'array'):
                    held.add(('array', name))
                elif e.tag == 'declare-styleable':
                    held.add(('styleable', name))
                else:
                    held.add((e.tag, name))
    return held


def sources():
    for root in SRC:
        for dp, _, fs in os.walk(root):
            for f in fs:
                if f.endswith(('.kt', '.java')) and not re.fullmatch(r'R(\.\d+)?\.java', f):
                    yield os.path.join(dp, f)


def clean_type(t):
    t = re.sub(r'<.*', '', t).strip().rstrip('?!').strip()
    return t


def resolve(t, text, path):
    """The class name a layout can inflate for the type T that the code uses."""
    t = clean_type(t)
    if not t or not re.fullmatch(r'[\w.]+', t):
        return 'View'
    if '.' in t:
        return t
    t = ABSTRACT.get(t, t)
    m = re.search(r'^import\s+([\w.]+)\.' + re.escape(t) + r'\s*;?\s*$', text, re.M)
    if m:
        pkg = m.group(1)
        return t if pkg in FRAMEWORK else pkg + '.' + t
    m = re.search(r'^import\s+([\w.]+)\s+as\s+' + re.escape(t) + r'\s*$', text, re.M)
    if m:
        return m.group(1)
    if os.path.exists(os.path.join(os.path.dirname(path), t + '.kt')) or os.path.exists(os.path.join(os.path.dirname(path), t + '.java')):
        pkg = re.search(r'^package\s+([\w.]+)', text, re.M)
        return (pkg.group(1) + '.' + t) if pkg else t
    return t  # android.widget / android.view simple names


def png(path, rgba):
    w = h = 8
    raw = b''.join(b'\x00' + bytes(rgba) * w for _ in range(h))
    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'wb').write(data)


def colour(name):
    """(r, g, b, a) from the hex in a name such as color_50p_333333 / shape_ff5a5a_..., else made from the name."""
    m = re.search(r'(?:^|_)(\d{1,3})p_([0-9a-fA-F]{6})(?:_|$)', name)
    if m:
        a = round(int(m.group(1)) * 255 / 100)
        h = m.group(2)
        return int(h[0:2], 16), int(h[2:4], 16), int(h[4:6], 16), a
    m = re.search(r'(?:^|_)([0-9a-fA-F]{8}|[0-9a-fA-F]{6})(?:_|$)', name)
    if m:
        h = m.group(1)
        if len(h) == 8:
            return int(h[2:4], 16), int(h[4:6], 16), int(h[6:8], 16), int(h[0:2], 16)
        return int(h[0:2], 16), int(h[2:4], 16), int(h[4:6], 16), 255
    named = {'white': (255, 255, 255, 255), 'black': (0, 0, 0, 255), 'transparent': (0, 0, 0, 0),
             'red': (0xe5, 0x39, 0x35, 255), 'gray': (0x99, 0x99, 0x99, 255), 'grey': (0x99, 0x99, 0x99, 255)}
    if name in named:
        return named[name]
    # a control's states apart: the selected or checked state in the accent colour, the plain state grey
    if re.search(r'(?:^|_)(?:un_?select(?:ed)?|un_?check(?:ed)?|normal|nor|off)(?:_|$)', name):
        return 0xbb, 0xbb, 0xbb, 255
    if re.search(r'(?:^|_)(?:select(?:ed)?|check(?:ed)?|press(?:ed)?|on)(?:_|$)', name):
        return 0xee, 0x48, 0xa9, 255
    d = hashlib.md5(name.encode()).digest()
    return 64 + d[0] % 160, 64 + d[1] % 160, 64 + d[2] % 160, 255


def main():
    held = held_names()
    refs = {}        # (type, name) -> first file
    layout_ids = {}  # layout -> {id: class}
    loose_ids = {}   # id -> class, for ids no layout could be found for
    frames = set()
    # the in-app copy of the star module comes last, so that where both name a view the module's class wins
    second = ('/mvvm/ui/star_push/', '/adapter/star_push/', '/dialog/star/')
    for path in sorted(sources(), key=lambda p: (any(s in p for s in second), p)):
        text = open(path, encoding='utf-8', errors='replace').read()
        found = re.findall(r'(?<![\w.])(?:[a-z][\w]*\.)*R\.(\w+)\.(\w+)', text)
        found = [(t, n) for t, n in found if not re.search(r'(?<![\w.])android\.R\.' + t + r'\.' + n, text) or
                 re.search(r'(?<!android\.)(?<![\w])R\.' + t + r'\.' + n, text)]
        for t, n in found:
            refs.setdefault((t, n), path)
        if 'AnimationDrawable' in text:
            frames.update(n for t, n in found if t == 'drawable' and ('anim' in n or 'frame' in n))
        layouts = []
        for t, n in found:
            if t == 'layout' and n not in layouts:
                layouts.append(n)
        ids = [n for t, n in found if t == 'id']
        if not ids:
            continue
        # the type each id is used as
        typ = {}
        R = r'(?:[\w.]*\bR)\.id\.'
        for m in re.finditer(r'(?:findViewById|getView|getViewOrNull|requireViewById)\s*<\s*([\w.]+)(?:<[^>]*>)?\??\s*>\s*\(\s*' + R + r'(\w+)', text):
            typ.setdefault(m.group(2), m.group(1))
        for m in re.finditer(r'findViewById\s*\(\s*' + R + r'(\w+)\s*\)\s*as\??\s*([\w.]+)', text):
            typ.setdefault(m.group(1), m.group(2))
        for m in re.finditer(r'\(\s*([A-Z][\w.]*)\s*\)\s*(?:[\w.]+\.)?findViewById\s*\(\s*' + R + r'(\w+)', text):
            typ.setdefault(m.group(2), m.group(1))
        for m in re.finditer(r'(\w+)\s*(?::\s*([\w.]+)\??)?\s*=\s*(?:[\w?.!]+\.)?findViewById\s*(?:<[^>]*>)?\s*\(\s*' + R + r'(\w+)', text):
            var, declared, i = m.group(1), m.group(2), m.group(3)
            if not declared:
                d = re.search(r'(?:val|var)\s+' + re.escape(var) + r'\s*:\s*([\w.]+)', text) or \
                    re.search(r'(?:^|[\s(,])([A-Z][\w.]*)(?:<[^>]*>)?\s+' + re.escape(var) + r'\s*[;=,)]', text, re.M)
                declared = d.group(1) if d else None
            if declared and declared not in ('val', 'var', 'View', 'return'):
                typ.setdefault(i, declared)
        for m in re.finditer(r'\.(\w+)\s*\(\s*' + R + r'(\w+)', text):
            if m.group(1) in HOLDER:
                typ.setdefault(m.group(2), HOLDER[m.group(1)])
        # which layout holds each id: a view inflated from R.layout.X into a variable, else the file's own layout
        var_layout = {}
        for m in re.finditer(r'(\w+)\s*(?::\s*[\w.?]+)?\s*=\s*[^\n;]*?inflate\s*\(\s*(?:[\w.]*\bR)\.layout\.(\w+)', text):
            var_layout[m.group(1)] = m.group(2)
        primary = None
        for pat in (r'(?:getLayoutId|getLayoutRes|getChildViewLayoutId|layoutId|getLayout)\s*\(\s*\)[^{=]*[{=]\s*(?:return\s+)?(?:[\w.]*\bR)\.layout\.(\w+)',
                    r'setContentView\s*\(\s*(?:[\w.]*\bR)\.layout\.(\w+)',
                    r'(?:super|BaseAdapter\s*<[^(]*>|Adapter\s*<[^(]*>)\s*\(\s*(?:[\w.]*\bR)\.layout\.(\w+)',
                    r'inflate\s*\(\s*(?:\w+\s*,\s*)?(?:[\w.]*\bR)\.layout\.(\w+)\s*,\s*this'):
            m = re.search(pat, text)
            if m:
                primary = m.group(1)
                break
        if not primary and layouts:
            rest = [l for l in layouts if l not in var_layout.values()]
            primary = (rest or layouts)[0]
        for i in dict.fromkeys(ids):
            cls = resolve(typ.get(i, 'View'), text, path)
            target = primary
            m = re.search(r'(\w+)\??\.findViewById\s*(?:<[^>]*>)?\s*\(\s*' + R + re.escape(i) + r'\b', text)
            if m and m.group(1) in var_layout:
                target = var_layout[m.group(1)]
            if target:
                layout_ids.setdefault(target, {}).setdefault(i, cls)
            else:
                loose_ids.setdefault(i, cls)

    made = {'layout': 0, 'id': 0, 'color': 0, 'drawable': 0}
    # layouts: a new one holds the views its code looks up; an existing one gets those it lacks, at its end
    base = set()
    for name in ('activity_base_config', 'layout_viewstub_base_title', 'layout_refresh', 'dialog_base_bottom_sheet_config'):
        f = os.path.join(RES, 'layout', name + '.xml')
        if os.path.exists(f):
            base.update(re.findall(r'@\+id/(\w+)', open(f, encoding='utf-8').read()))
    placed = set()
    for (t, n), path in sorted(refs.items()):
        if t != 'layout':
            continue
        f = os.path.join(RES, 'layout', n + '.xml')
        old = open(f, encoding='utf-8').read() if os.path.exists(f) else None
        root = re.search(r'<([\w.]+)[\s>]', re.sub(r'<\?xml[^>]*>|<!--.*?-->', '', old or '', flags=re.S)) if old else None
        root = root.group(1) if root else 'LinearLayout'
        linear = root.endswith('LinearLayout')
        have = set(re.findall(r'@\+id/(\w+)', old or ''))
        views = []
        for i, cls in layout_ids.get(n, {}).items():
            placed.add(i)
            if i in have or (old is not None and i in base):
                continue
            short = cls.split('.')[-1]
            big = short in CONTAINERS or short.endswith(('RecyclerView', 'Pager', 'Pager2', 'WebView', 'RefreshLayout'))
            h = 'android:layout_height="0dp"\n        android:layout_weight="1"' if big and linear else \
                f'android:layout_height="{"match_parent" if big else "wrap_content"}"'
            w = 'match_parent' if big else 'wrap_content'
            views.append(f'    <{cls}\n        android:id="@+id/{i}"\n        android:layout_width="{w}"\n        {h} />')
        body = '\n\n'.join(views)
        if old is None:
            xml = ('<?xml version="1.0" encoding="utf-8"?>\n'
                   '<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
                   '    android:layout_width="match_parent"\n    android:layout_height="match_parent"\n'
                   '    android:orientation="vertical">\n' + (('\n' + body + '\n') if body else '') + '</LinearLayout>\n')
            made['layout'] += 1
        elif views and not root.endswith(('ScrollView', 'RecyclerView', 'ViewPager', 'ViewPager2', 'WebView', 'ListView')):
            close = old.rstrip().rfind('</')
            if close < 0 or old.rstrip().endswith('/>') and old.count('<') <= 3:
                continue
            xml = old[:close].rstrip('\n') + '\n\n' + body + '\n' + old[close:]
            made['views added'] = made.get('views added', 0) + len(views)
        else:
            continue
        os.makedirs(os.path.join(RES, 'layout'), exist_ok=True)
        open(f, 'w', encoding='utf-8').write(xml)
    # ids nothing places
    gen_ids = os.path.join(RES, 'values', 'gen_ids.xml')
    have = set(re.findall(r'name="(\w+)"', open(gen_ids).read())) if os.path.exists(gen_ids) else set()
    extra = sorted(n for (t, n) in refs if t == 'id' and ('id', n) not in held and n not in placed and n not in have)
    if extra or have:
        items = sorted(have | set(extra))
        os.makedirs(os.path.dirname(gen_ids), exist_ok=True)
        open(gen_ids, 'w', encoding='utf-8').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
            ''.join(f'    <item type="id" name="{n}"/>\n' for n in items) + '</resources>\n')
        made['id'] = len(extra)
    # colours
    gen_colors = os.path.join(RES, 'values', 'gen_colors.xml')
    have = dict(re.findall(r'<color name="(\w+)">([^<]*)</color>', open(gen_colors).read())) if os.path.exists(gen_colors) else {}
    for (t, n) in sorted(refs):
        if t == 'color' and ('color', n) not in held and n not in have:
            r, g, b, a = colour(n)
            have[n] = f'#{a:02x}{r:02x}{g:02x}{b:02x}' if a != 255 else f'#{r:02x}{g:02x}{b:02x}'
            made['color'] += 1
    if have:
        open(gen_colors, 'w', encoding='utf-8').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
            ''.join(f'    <color name="{n}">{v}</color>\n' for n, v in sorted(have.items())) + '</resources>\n')
    # drawables
    for (t, n) in sorted(refs):
        if t != 'drawable' or ('drawable', n) in held:
            continue
        if n in frames:
            for k, shade in ((1, 0), (2, 60)):
                r, g, b, a = colour(n)
                png(os.path.join(RES, 'drawable', f'{n}_frame{k}.png'), (max(r - shade, 0), max(g - shade, 0), max(b - shade, 0), a))
            open(os.path.join(RES, 'drawable', n + '.xml'), 'w').write(
                '<?xml version="1.0" encoding="utf-8"?>\n<animation-list xmlns:android="http://schemas.android.com/apk/res/android"\n'
                '    android:oneshot="false">\n' +
                ''.join(f'    <item android:drawable="@drawable/{n}_frame{k}" android:duration="200" />\n' for k in (1, 2)) +
                '</animation-list>\n')
        else:
            png(os.path.join(RES, 'drawable', n + '.png'), colour(n))
        made['drawable'] += 1
    # R.styleable.X_attr is an index into the styleable X, not a resource of its own
    refs = {k: v for k, v in refs.items() if not (k[0] == 'styleable' and ('styleable', k[1].rsplit('_', 1)[0]) in held)}
    rest = sorted({t for (t, n) in refs if (t, n) not in held and t not in made})
    print('gen-res: made ' + ', '.join(f'{v} {k}' for k, v in made.items()) +
          (f'; not made (write by hand): ' + ', '.join(f'{t}.{n}' for (t, n) in sorted(refs) if t in rest and (t, n) not in held) if rest else ''))


if __name__ == '__main__':
    main()
