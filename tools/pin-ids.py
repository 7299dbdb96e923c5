#!/usr/bin/env python3
"""Regenerates src/main/res/values/public.xml and ids.xml: every resource that exists in res/
is pinned to the id the first commit's R.java gave it. Run from the project root."""
import os, re, subprocess, sys
first = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], capture_output=True, text=True, check=True).stdout.split()[-1]
R = subprocess.run(["git", "show", first + ":src/main/java/com/zenvizo/travel/R.java"], capture_output=True, text=True, check=True).stdout
ids, cur = {}, None
for line in R.splitlines():
    m = re.match(r"\s*public static final class (\w+)", line)
    if m: cur = m.group(1); continue
    m = re.match(r"\s*public static final int (\w+)\s*=\s*(-?\d+);", line)
    if m and cur != "styleable": ids[(cur, m.group(1))] = int(m.group(2))
res = "src/main/res"
found = set(); idnames = set()
for d in sorted(os.listdir(res)):
    typ = d.split("-")[0]
    for f in sorted(os.listdir(os.path.join(res, d))):
        p = os.path.join(res, d, f); txt = open(p, encoding="utf-8", errors="ignore").read()
        idnames.update(re.findall(r"@\+id/(\w+)", txt))
        if typ != "values":
            found.add((typ, f.split(".")[0])); continue
        if f in ("public.xml", "ids.xml"): continue
        for tag, name in re.findall(r"<(string|color|dimen|style|attr|integer|bool|array|string-array|integer-array|plurals|item)\b[^>]*?\bname=\"([^\"]+)\"", txt):
            if tag == "item":
                m = re.search(r'<item[^>]*name="%s"[^>]*type="(\w+)"|<item[^>]*type="(\w+)"[^>]*name="%s"' % (re.escape(name), re.escape(name)), txt)
                tag = (m.group(1) or m.group(2)) if m else None
                if tag is None: continue
            tag = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
            found.add((tag, name))
for n in idnames: found.add(("id", n))
out, missing = [], []
for typ, name in sorted(found):
    key = (typ, name.replace(".", "_"))
    if key in ids: out.append('\t<public type="%s" name="%s" id="0x%08x" />' % (typ, name, ids[key] & 0xffffffff))
    else: missing.append(key)
open(os.path.join(res, "values/public.xml"), "w").write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + "\n".join(out) + "\n</resources>\n")
open(os.path.join(res, "values/ids.xml"), "w").write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + "\n".join('\t<item type="id" name="%s" />' % n for n in sorted(idnames) if ("id", n) in ids) + "\n</resources>\n")
if missing: print("not in the first R.java (aapt picks ids):", missing)
print(len(out), "pinned")
