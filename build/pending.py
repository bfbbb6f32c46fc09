#!/usr/bin/env python3
"""Lead's tool: finds the main sources that do not compile yet and writes them into the pom's PENDING list,
repeating until what is left compiles (a file left out makes its users fail, which are then left out too).
Usage: build/pending.py [NAME]"""
import re, subprocess, sys
name = sys.argv[1] if len(sys.argv) > 1 else "pending"
pom = open("pom.xml").read()
start, end = "<!-- PENDING-START: not compiling yet; each part leaves this list as it comes into the build -->", "<!-- PENDING-END -->"
def write(files):
    body = "".join(f"            <exclude>{f}</exclude>\n" for f in sorted(files))
    s = open("pom.xml").read()
    i, j = s.index(start) + len(start), s.index(end)
    open("pom.xml", "w").write(s[:i] + "\n" + body + "            " + s[j:])
pending = set()
write(pending)
while True:
    subprocess.run(["build/check.sh", name, "--pending"], stdout=subprocess.DEVNULL)
    errs = open(f"/tmp/check-{name}/errors.txt").read()
    bad = set(re.findall(r"^src/main/java/(\S+?\.java):\d+: error:", errs, re.M))
    stub_bad = set(re.findall(r"^(stubs/java/\S+?\.java):\d+: error:", errs, re.M))
    r_bad = set(re.findall(r"^(/tmp/\S+?\.java):\d+: error:", errs, re.M))
    print(f"pending {len(pending)}  new failing {len(bad)}  stub errors {len(stub_bad)}  R errors {len(r_bad)}", flush=True)
    if stub_bad or r_bad:
        print("errors outside src/main/java:", sorted(stub_bad | r_bad)[:20]); break
    if not bad:
        break
    pending |= bad
    write(pending)
print(f"PENDING: {len(pending)} files")
