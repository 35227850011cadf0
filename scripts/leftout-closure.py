#!/usr/bin/env python3
"""Adds to leftout.txt every source file that names a class or function declared only in files
already on it (by import, or by name within the same package), until nothing changes."""
import re, sys
DECL = re.compile(r'^(?:(?:public|private|internal|protected|open|abstract|final|data|sealed|enum|inline|'
                  r'suspend|operator|infix|static|const|lateinit|annotation|inner)\s+)*'
                  r'(?:class|interface|object|fun|val|var|typealias)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)', re.M)
def info(path):
    text = open(path, encoding='utf-8', errors='replace').read()
    m = re.search(r'^package\s+([\w.]+)', text, re.M)
    return text, (m.group(1) if m else ''), set(DECL.findall(text))
files = [l.strip() for l in open('target/all-sources.txt') if l.strip()]
data = {f: info(f) for f in files}
left = {}
for l in open('leftout.txt', encoding='utf-8'):
    if l.strip():
        left[l.split('#')[0].strip()] = l.rstrip('\n')
while True:
    kept = [f for f in files if f not in left]
    alive = set()
    for f in kept:
        alive |= {(data[f][1], n) for n in data[f][2]}
    gone = {}
    for f in left:
        if f in data:
            for n in data[f][2]:
                if (data[f][1], n) not in alive:
                    gone.setdefault(n, set()).add(data[f][1])
    added = 0
    for f in kept:
        text, pkg, _ = data[f]
        for n, pkgs in gone.items():
            hit = any(re.search(r'\bimport\s+' + re.escape(p) + r'\.' + n + r'\b', text) for p in pkgs) or \
                  (pkg in pkgs and re.search(r'\b' + n + r'\b', text))
            if hit:
                left[f] = f + '  # needs ' + n + ', left out'
                added += 1
                break
    if not added:
        break
open('leftout.txt', 'w', encoding='utf-8').write('\n'.join(sorted(left.values())) + '\n')
print('left out after closure:', len(left))
