#!/usr/bin/env bash
# Rewrites leftout.txt: compiles, puts each file with an error on the list (with its first error as
# the reason), and repeats until the rest compiles. Run `mvn -B compile -Dall=true` once before;
# REUSE_LOG=1 takes its Kotlin log as the first round.
set -uo pipefail
cd "$(dirname "$0")/.."
source target/cp.env; export COMPILE_CP KOTLINC_CP
: > leftout.txt
for round in $(seq 1 30); do
  if [ "$round" != 1 ] || [ "${REUSE_LOG:-0}" != 1 ]; then
    ALL=false bash scripts/build.sh > target/round.log 2>&1 && { echo "compiles after $round rounds"; break; }
  fi
  new=$( { grep -hE '^(src|stubs)/[^:]+:[0-9]+:[0-9]+: error:' target/kotlin.log 2>/dev/null
           grep -hE '^(src|stubs)/[^:]+:[0-9]+: error:' target/javac.log 2>/dev/null; } |
         awk -F': error: ' '{split($1,a,":"); if (!(a[1] in seen)) {seen[a[1]]=1; print a[1] "  # " $2}}')
  [ -n "$new" ] || { echo "build fails without a file error:"; tail -20 target/round.log; exit 1; }
  echo "round $round: $(echo "$new" | wc -l) files"
  echo "$new" >> leftout.txt
  python3 scripts/leftout-closure.py
  rm -f target/javac.log
done
sort -o leftout.txt leftout.txt
echo "left out: $(wc -l < leftout.txt) of $(wc -l < target/all-sources.txt) files"
