"""Rewrites an AAR's resources into what Debian's aapt (the first generation) reads: <id name=".."/> as
<item type="id" name=".."/>, each attribute once per declare-styleable and android: attributes without a
format, and an id that a layout uses before it declares it as @+id."""
import os, re, sys

for d, _, files in os.walk(sys.argv[1]):
    for f in files:
        if not f.endswith(".xml"):
            continue
        p = os.path.join(d, f)
        s = open(p, encoding="utf-8").read()
        if not os.path.basename(d).startswith("values"):
            t = s.replace('"@id/', '"@+id/')
            if t != s:
                open(p, "w", encoding="utf-8").write(t)
            continue
        t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)

        def dedupe(m):
            seen = set()

            def one(a):
                name = a.group(1)
                if name in seen:
                    return ""
                seen.add(name)
                return a.group(0)
            return re.sub(r'<attr name="([^"]+)"\s*/>', one, m.group(0))
        t = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, t, flags=re.S)
        if t != s:
            open(p, "w", encoding="utf-8").write(t)
