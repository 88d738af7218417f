#!/usr/bin/env bash
# Brings back into the build every file of build/excluded.txt that compiles now (all of them, or those under the
# given path prefixes): takes them off the list, compiles, puts back each file that has an error, and repeats until
# the build compiles. Run from the project root; a second build folder: BUILD_DIR=target-2 build/reinclude.sh
set -uo pipefail
cd "$(dirname "$0")/.."
BD=${BUILD_DIR:-target}; LIST=build/excluded.txt
if [ $# -gt 0 ]; then
  pat=$(printf '%s\n' "$@" | sed 's/[.[\*^$]/\\&/g; s/^/^/' | paste -sd'|')
  grep -Ev "$pat" "$LIST" > "$LIST.new" || true
else
  : > "$LIST.new"
fi
cp "$LIST" "$LIST.before"; mv "$LIST.new" "$LIST"
for i in $(seq 1 40); do
  log=$(mktemp)
  if mvn -q -B -o compile -Dbuild.dir="$PWD/$BD" -Dmaven.compiler.maxerrs=100000 >"$log" 2>&1; then
    sort -o "$LIST" "$LIST"; rm -f "$LIST.before"; echo "round $i: compiles; $(grep -c . "$LIST") files still out"; rm -f "$log"; exit 0
  fi
  python3 - "$log" "$PWD/$BD/java-src/" "$LIST" <<'PY' || { grep -v '^\[ERROR\]\|^\s*at ' "$log" | tail -20; mv "$LIST.before" "$LIST"; echo "reinclude: the build fails outside the sources; the list is as it was" >&2; exit 1; }
import re, sys
log, src, lst = sys.argv[1:]
first = {}
for m in re.finditer(r'\[ERROR\] (?:file://)?' + re.escape(src) + r'(\S+?\.(?:kt|java))(?::\[?\d+[,:]\d+\]?)?\s*(.*)', open(log, errors='replace').read()):
    first.setdefault(m.group(1), re.sub(r'\s+', ' ', m.group(2)).strip()[:110])
if not first:
    sys.exit('no file named in the errors')
have = {l.split()[0] for l in open(lst) if l.strip() and not l.startswith('#')}
with open(lst, 'a') as o:
    for f, msg in sorted(first.items()):
        if f not in have:
            o.write(f'{f}  # {msg}\n')
print(f'round: {len(first)} files put back', file=sys.stderr)
PY
  rm -f "$log"
done
