#!/usr/bin/env python3
"""Writes values/public.xml (+ ids.xml) from the committed R*.java files, so that aapt hands out the same ids.

usage: public-xml-from-r.py <java source root> <res dir>

Only the names that the res dir holds are pinned (aapt stops on a public name it has no resource for).
aapt v1 aborts ("First type is not attr!") unless attr is type 0x01, while the committed ids follow aapt2's
alphabetical type order (anim 0x01, attr 0x04). attr is therefore pinned at type 0x01 and anim at 0x02, each
keeping its committed entry index; every other type keeps its exact committed id. styleable is skipped.
aapt v1 applies public.xml before it collects @+id/ from layouts, so every pinned id also goes into ids.xml.
"""
import os, re, sys
import xml.etree.ElementTree as ET

root, res = sys.argv[1], sys.argv[2]
ids = {}
for dirpath, _, files in os.walk(root):
    for f in files:
        if not re.fullmatch(r'R(\.\d+)?\.java', f):
            continue
        cls = None
        for line in open(os.path.join(dirpath, f), encoding='utf-8'):
            m = re.match(r'\s*public static final class (\w+)', line)
            if m:
                cls = m.group(1)
                continue
            if cls in (None, 'styleable'):
                continue
            for m in re.finditer(r'(?:int\s+)?(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line):
                v = int(m.group(2), 0)
                if v >> 24 != 0x7f:
                    continue
                old = ids.setdefault((cls, m.group(1)), v)
                if old != v:
                    sys.exit(f'conflict: {cls}/{m.group(1)} {old:#x} vs {v:#x}')

held = set()
ARRAYS = {'string-array': 'array', 'integer-array': 'array', 'array': 'array'}
for d in sorted(os.listdir(res)):
    kind = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res, d))):
        path = os.path.join(res, d, f)
        if kind != 'values':
            held.add((kind, f.split('.')[0]))
            if f.endswith('.xml'):
                for n in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()):
                    held.add(('id', n))
            continue
        if f in ('public.xml', 'ids.xml'):
            continue
        for e in ET.parse(path).getroot():
            name = e.get('name')
            if not name:
                continue
            if e.tag == 'declare-styleable':
                held.update(('attr', a.get('name')) for a in e if a.tag == 'attr' and ':' not in a.get('name', ':'))
            elif e.tag == 'item':
                held.add((e.get('type'), name))
            elif e.tag == 'attr':
                held.add(('attr', name))
            else:
                held.add((ARRAYS.get(e.tag, e.tag), name))

remap = {'attr': 0x01, 'anim': 0x02}
pub, idx = [], []
for (t, n), v in sorted(ids.items(), key=lambda kv: kv[1]):
    if (t, n) not in held:
        continue
    if t in remap:
        v = (v & 0xff00ffff) | (remap[t] << 16)
    pub.append(f'    <public type="{t}" name="{n}" id="0x{v:08x}"/>')
    if t == 'id':
        idx.append(f'    <item type="id" name="{n}"/>')
out = os.path.join(res, 'values')
os.makedirs(out, exist_ok=True)
open(os.path.join(out, 'public.xml'), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(pub) + '\n</resources>\n')
open(os.path.join(out, 'ids.xml'), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(idx) + '\n</resources>\n')
print(f'public.xml: {len(pub)} of {len(ids)} committed ids pinned', file=sys.stderr)
